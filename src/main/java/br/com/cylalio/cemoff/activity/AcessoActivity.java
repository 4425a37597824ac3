/*
 * Handles sign-in, account signup and password recovery on one screen. Three form containers share
 * one layout, and only visibility changes move between them. isFormLogin reads that visibility to
 * decide what send() validates, which endpoint it posts to, and how the back key behaves. Valid
 * input goes into a string map that a VolleyRequest posts to the host from App, and each response
 * is read as JSON with a boolean status. On a successful login or signup, the returned user object
 * without its password is saved with a logged-in flag in App's shared preferences, and
 * MainActivity replaces this screen; onCreate does the same at once when the flag is already set.
 */
package br.com.cylalio.cemoff.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.util.Alert;
import br.com.cylalio.cemoff.util.EditTextTelefoneMask;
import br.com.cylalio.cemoff.util.Util;
import br.com.cylalio.cemoff.volley.VolleyRequest;
import br.com.cylalio.cemoff.volley.VolleySingleton;

import com.android.volley.Response;
import com.google.gson.JsonElement;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The active form is held only in view visibility. No field records it, so every decision works it
 * out again from ln_form_login and ln_form_recuperar.
 */
public class AcessoActivity extends AppCompatActivity {

    /**
     * These are the two login inputs, the recovery email and the five signup inputs. send() reads
     * the login and signup groups on every call but uses only the group that matches the visible
     * form.
     */
    private EditText edt_login_email, edt_login_senha, edt_login_email_recuperar,
            edt_cadastro_nome, edt_cadastro_email, edt_cadastro_telefone, edt_cadastro_senha, edt_cadastro_conf_senha;
    /**
     * txv_recuperar opens the recovery form and txv_login goes back to login. Both are handled by
     * the shared btn_click listener.
     */
    private TextView txv_recuperar, txv_login;
    /**
     * This must be checked before send() builds the signup params. It is the last check in the
     * chain, so field errors are shown before the terms reminder.
     */
    private CheckBox chk_termos;
    /**
     * btn_cadastrar has two roles: outside the signup form it opens that form, and on the signup
     * form it submits it.
     */
    private Button btn_cadastrar, btn_recuperar;
    /**
     * The two logos swap between login or recovery and signup. imv_voltar is the back arrow, shown
     * on the signup and recovery forms.
     */
    private ImageView imv_logo_cadastro, imv_logo_login, imv_voltar;
    /**
     * After any form switch in this class, one of these is VISIBLE and the other two are GONE;
     * isFormLogin relies on that.
     */
    private LinearLayout ln_form_cadastro, ln_form_login, ln_form_recuperar;
    /**
     * Created on first use in getVs(), not in onCreate.
     */
    private VolleySingleton volleySingleton;
    /**
     * The same progress view is passed to every VolleyRequest built here.
     */
    private View progress;

    /**
     * Wires every view and listener. No request is sent until one of the buttons is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored logged-in flag skips this screen. finish() only schedules the teardown, so the
        // layout and listener setup below still runs before the activity goes away.
        if(App.getPrefs().getBoolean("logado", false)){
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        }
        setContentView(R.layout.activity_acesso);

        // Login form views.
        edt_login_email = findViewById(R.id.edt_acesso_email);
        edt_login_senha = findViewById(R.id.edt_acesso_senha);
        txv_recuperar = findViewById(R.id.txv_esqueci_senha);

        // Recovery form views; only recuperar() reads the email field.
        edt_login_email_recuperar = findViewById(R.id.edt_acesso_email_recuperar);
        btn_recuperar = findViewById(R.id.btn_recuperar);

        txv_login = findViewById(R.id.txv_voltar_login);

        // Signup form views. The terms label is a local variable because only its click listener
        // uses it.
        edt_cadastro_nome = findViewById(R.id.edt_acesso_cadastro_nome);
        edt_cadastro_email = findViewById(R.id.edt_acesso_cadastro_email);
        edt_cadastro_telefone = findViewById(R.id.edt_acesso_cadastro_telefone);
        edt_cadastro_senha = findViewById(R.id.edt_acesso_cadastro_senha);
        edt_cadastro_conf_senha = findViewById(R.id.edt_acesso_cadastro_conf_senha);
        chk_termos = findViewById(R.id.chk_acesso_termos);
        TextView txv_cadastro_termos = findViewById(R.id.txv_acesso_termos);

        progress = this.findViewById(R.id.progress);
        btn_cadastrar = findViewById(R.id.btn_cadastrar);
        imv_voltar = findViewById(R.id.imv_voltar);
        // btn_acessar is local because its only job is the login submit wired at the end of
        // onCreate.
        Button btn_acessar = findViewById(R.id.btn_acessar);

        // These are the containers and logos that every form switch toggles.
        ln_form_login = findViewById(R.id.ln_container_form_login);
        ln_form_cadastro = findViewById(R.id.ln_container_form_cadastro);
        ln_form_recuperar = findViewById(R.id.ln_container_form_recuperar);
        imv_logo_login = findViewById(R.id.imv_acesso_logo_login);
        imv_logo_cadastro = findViewById(R.id.imv_acesso_logo_cadastro);

        // The mask watcher formats the phone as it is typed. send() removes that formatting with
        // unmask before the length check and before posting, so the server gets the unmasked
        // value.
        edt_cadastro_telefone.addTextChangedListener(EditTextTelefoneMask.insert(edt_cadastro_telefone));

        // OR-ing in UNDERLINE_TEXT_FLAG keeps the label's existing paint flags and adds an
        // underline, so it looks like a link.
        txv_cadastro_termos.setPaintFlags(txv_cadastro_termos.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Tapping the label only shows the terms in a dialog. It does not tick chk_termos, so the
        // user still has to check the box.
        txv_cadastro_termos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Html.fromHtml turns the paragraphs into styled text. The literal newlines
                // between tags count as whitespace, so only the p tags set the paragraph breaks.
                Alert.showText(AcessoActivity.this, "Termos de uso", Html.fromHtml("<p>Termo de Adesão, Uso e Condições</p>\n" +
                        "\n" +
                        "<p>Leia com atenção os termos e condições.</p>\n" +
                        "\n" +
                        "<p>Ao se cadastrar no 100% OFF você ESTÁ DE ACORDO COM AS CONDIÇÕES E TERMOS do Aplicativo. Note que a recusa destes Termos do Aplicativo o impedirá de usufruir o Aplicativo e suas disposições.</p>\n" +
                        "\n" +
                        "<p>1. SERVIÇOS OFERECIDOS</p>\n\n" +
                        "<p>1.1 Este TERMO se aplica para regular o uso do serviço oferecido pelo 100% OFF aos USUÁRIOS, qual seja, o de possibilitar a escolha, pelos USUÁRIOS, dos ESTABELECIMENTOS cadastrados e, via on-line, efetivar solicitações para a aquisição dos serviços e produtos dos inúmeros gêneros fornecidos pelos ESTABELECIMENTOS, de acordo com a promoção disponibilizada, sendo possível, igualmente, aos USUÁRIOS, a efetivação do pagamento do preço dos produtos via on-line. 1.2 O serviço do 100% OFF consiste, portanto, em aproximar, através do nosso aplicativo, os USUÁRIOS e os ESTABELECIMENTOS cadastrados, possibilitando que os USUÁRIOS após o pagamento de um determinado produto ou serviço vinculado ao aplicativo, o recebimento gratuito do mesmo produto/serviço por mais uma única vez.</p>\n\n" +
                        "<p>1.3 Desde logo fica esclarecido ao USUÁRIO - o qual se declara ciente - que o serviço oferecido pelo 100% OFF se relaciona apenas à intermediação (com opção de pagamento on-line) para a comercialização de produtos e serviços vinculados ao aplicativo, não abarcando qualquer outro serviço/produto disponibilizado pelo ESTABELECIMENTO, bem como o preparo, embalagem, disponibilização e entrega física (via motoboy ou outros meios) dos produtos, sendo esses quatro itens de responsabilidade integral do ESTABELECIMENTO, a quem deverão ser direcionadas quaisquer reclamações acerca de problemas decorrentes de vício, defeito ou inexecução da feitura, preparo e entrega de produtos e ou serviços.</p>\n\n" +
                        "<p>1.4 O USUÁRIO está ciente e concorda que os serviços são fornecidos na forma como se encontram disponibilizados.</p>\n\n" +
                        "<p>1.5 O USUÁRIO fica desde logo informado e concorda que os serviços deste Site estarão disponíveis 24 (vinte e quatro) horas por dia, 7 (sete) dias por semana, mas que por motivos alheios à vontade do 100% OFF, incluindo, mas não se limitando à caso fortuito, força maior, e manutenção dos servidores, os mesmo poderão estar indisponíveis para consultas pelo USUÁRIO.</p>\n\n" +
                        "<p>2. CADASTRO</p>\n\n" +
                        "<p>2.1 O USUÁRIO, para utilizar os serviços acima descritos, deverá ter capacidade jurídica para atos civis e deverá, necessariamente, prestar as informações exigidas no CADASTRO, assumindo integralmente a responsabilidade (inclusive cível e criminal) pela exatidão e</p>\n\n" +
                        "<p>veracidade das informações fornecidas no CADASTRO, que poderá ser verificado, a qualquer momento, pelo 100% OFF.</p>\n\n" +
                        "<p>2.1.1 Em caso de informações incorretas, inverídicas ou não confirmadas, bem assim na hipótese da negativa em corrigi-las ou enviar documentação que comprove a correção, o 100% OFF se reserva o direito de não concluir o cadastramento em curso ou, ainda, de bloquear o cadastro já existente, impedindo o USUÁRIO de utilizar os serviços on-line até que, a critério do 100% OFF, a situação de anomalia esteja regularizada. O 100% OFF reserva o direito de impedir, a seu critério, novos CADASTROS, ou cancelar os já efetuados, em caso de ser detectada anomalia que, em sua análise, seja revestida de gravidade ou demonstre tentativa deliberada de burlar as regras aqui descritas, obrigatórias para todos os USUÁRIOS. Também agirá o 100% OFF de tal forma caso verifique descumprimento, pelo USUÁRIO, de qualquer obrigação prevista no presente TERMO.</p>\n\n" +
                        "<p>2.2 Efetuado, com sucesso, o CADASTRO, o USUÁRIO terá acesso aos serviços por meio de login e senha, dados esses que são pessoais, intransferíveis, se compromete a não divulgar a terceiros, ficando sob sua exclusiva responsabilidade qualquer solicitação de serviço que seja feita com o uso de login e senha de sua titularidade.</p>\n\n" +
                        "<p>3. OBRIGAÇÕES DO USUÁRIO</p>\n\n" +
                        "<p>3.1 Efetuado com sucesso o CADASTRO do USUÁRIO, este se obriga a não divulgar a terceiros login e senha de acesso, nem permitir o uso de tais informações por terceiros, responsabilizando-se pelas consequências do uso de login e senha de sua titularidade.</p>\n\n" +
                        "<p>3.2 É obrigação do USUÁRIO fornecer informações cadastrais totalmente verídicas e exatas, responsabilizando-se exclusiva e integralmente (em todas as searas jurídicas) por todo o conteúdo por si informado no item CADASTRO, mantendo atualizado e confirmado o endereço para entrega dos produtos encomendados.</p>\n\n" +
                        "<p>3.3 O USUÁRIO se obriga, também, a pagar integralmente o preço dos produtos e serviços por si solicitados ou encomendados ao ESTABELECIMENTO e efetivamente a si entregues, ou a terceiros por sua ordem, seja pela modalidade on-line, seja por qualquer outra forma, diretamente ao portador dos produtos encomendados por meio deste site.</p>\n\n" +
                        "<p>3.4 O USUÁRIO que seja menor de 18 anos de idade está ciente de que não poderá encomendar e adquirir, em qualquer hipótese, produtos alcoólicos, responsabilizando-se pela correta informação de sua idade no item CADASTRO.</p>\n\n" +
                        "<p>3.5 O USUÁRIO declara, reconhece e aceita como de sua responsabilidade e risco de operar o sistema e utilizar os serviços. O USUÁRIO atesta que utiliza sua própria escolha livre e desimpedida para participar voluntariamente nesta atividade. O USUÁRIO se compromete a tomar o devido cuidado durante a compartilhamento, participação, uso e/ou operação dos serviços. O USUÁRIO reconhece, compreende e tem consciência de todos os riscos que se relacionam ao uso dos SERVIÇOS e PRODUTOS.</p>\n\n" +
                        "<p>3.6 O 100% OFF, não se responsabilizará, em hipótese alguma, por roubo, perdas ou danos relacionados ao uso dos serviços e produtos nos estabelecimentos.</p>\n\n" +
                        "<p>3.7 O USUÁRIO isenta o 100% OFF de toda responsabilidade, a qualquer título, por quaisquer danos, tais como danos materiais, pessoais, morais, estéticos, que venha a causar a si ou a terceiros, ou que venha a sofrer em razão de quaisquer eventos ocorridos ou relacionados ao uso do aplicativo ou dos serviços e produtos disponibilizados pelos estabelecimentos aderentes a este aplicativo.</p>\n\n" +
                        "<p>4. OBRIGAÇÕES DO 100% OFF</p>\n\n" +
                        "<p>4.1. Disponibilizar no site espaço virtual que permita ao USUÁRIO devidamente cadastrado efetivar pedidos de compra de gêneros de produtos e serviços anunciados e comercializados pelos ESTABELECIMENTOS aderentes ao aplicativo e, também, disponibilizar ao USUÁRIO meios de pagamento do preço dos produtos on-line.</p>\n\n" +
                        "<p>4.2 Proteger, por meio de armazenamento em servidores ou quaisquer outros meios magnéticos de alta segurança, a confidencialidade de todas as informações e cadastros relativos aos USUÁRIOS, assim como valores atinentes às operações financeiras advindas da operacionalização dos serviços previstos no presente TERMO. Contudo, não responderá pela reparação de prejuízos que possam ser derivados de apreensão e cooptação de dados por parte de terceiros que, rompendo os sistemas de segurança, consigam acessar essas informações.</p>\n\n" +
                        "<p>4.3 O 100% OFF poderá fornecer as informações do USUÁRIO para terceiros nos seguintes casos: I - por determinação Judicial; II - em atendimento a requerimento do Ministério Público ou Policial; III - para garantir a não violação de direitos de terceiros; IV - para garantir a observância pelos USUÁRIOS deste Termo de Adesão, Uso e Condições.</p>\n\n" +
                        "<p>5. MODIFICAÇÕES DESTE TERMO</p>\n\n" +
                        "<p>5.1 O presente TERMO DE USO poderá, a qualquer tempo, ter seu conteúdo, ou parte dele, modificados para adequações e inserções, tudo com vistas ao aprimoramento dos serviços disponibilizados.</p>\n\n" +
                        "<p>6. CANAL DE COMUNICAÇÃO</p>\n\n" +
                        "<p>6.1. Para estabelecer contato entre 100% OFF e o USUÁRIO fica disponibilizado o endereço eletrônico deste link da intenet, sendo certo que o USUÁRIO se obriga, igualmente, a manter em seu cadastro endereço eletrônico atual por intermédio do qual se farão as comunicações a ele dirigidas pelo 100% OFF, desde logo emprestando-se validade jurídica e efetividade a esse meio eletrônico de troca de informações recíprocas.</p>\n\n" +
                        "<p>7. DIREITO AUTORAL E RESTRIÇÕES DE USO</p>\n\n" +
                        "<p>7.1 O USUÁRIO reconhece e concorda que todo o conteúdo dos Sites de internet publicados pelo 100% OFF, é protegido pela Lei de Direito Autoral (Lei 9.610/98), bem como tratados internacionais aplicáveis a matéria. Nesse sentido, o USUÁRIO se compromete a respeitar tais direitos, bem como se obriga a utilizar os SERVIÇOS apenas para fins de consulta e uso particular, SENDO EXPRESSAMENTE VEDADA A UTILIZAÇÃO DOS SERVIÇOS PARA QUAISQUER OUTROS FINS, SEM PRÉVIA E EXPRESSA AUTORIZAÇÃO DO 100% OFF</p>\n\n" +
                        "<p>7.2 O USUÁRIO não deve: (a) copiar, traduzir, modificar ou realizar trabalhos derivados do Conteúdo do Site e do Aplicativo ou de qualquer parte dele; (b) redistribuir, sublicenciar, alugar, publicar, vender, designar, arrendar, comercializar, transferir ou de outra maneira disponibilizar o Site e o Aplicativo ou o Conteúdo para terceiros; (c) fazer engenharia reversa, decompilar ou de outra maneira tentar extrair o código-fonte do Site e do Aplicativo ou de qualquer parte dele, a menos que isso seja expressamente permitido ou solicitado pelas leis aplicáveis; (d) usar o Site e o Aplicativo de forma a dar acesso a downloads ou feeds em massa de qualquer Conteúdo, incluindo, entre outros, coordenadas numéricas de latitude ou longitude, imagens e dados de mapa visíveis; (e) excluir, mascarar ou de outra maneira alterar qualquer aviso ou link que apareça no Site e no Aplicativo ou no Conteúdo; ou (f) usar o Site e o Aplicativo para criar um banco de dados de lugares ou outras informações de listagens de locais.</p>\n\n" +
                        "<p>7.3 O USUÁRIO concorda em se responsabilizar por sua própria conduta e por todo o conteúdo durante o uso do Site e do Aplicativo e por todas as consequências deles advindas. A título de exemplo, e não como uma limitação, o USUÁRIO concorda que, ao usar o Site e o Aplicativo ou o seu Conteúdo, não irá: (a) difamar, ofender, importunar, perseguir, ameaçar ou de outra maneira violar os direitos legais (os direitos de privacidade e publicidade, por exemplo) de terceiros; (b) fazer upload, postar, enviar por e-mail, transmitir ou divulgar qualquer conteúdo impróprio, difamatório, obsceno ou ilegal; (c) fazer upload, postar, transmitir ou disponibilizar qualquer conteúdo que infrinja qualquer patente, marca registrada, direito autoral, segredo comercial ou outro direito de propriedade de terceiros, salvo se o USUÁRIO for o proprietário dos respectivos direitos ou tiver permissão do proprietário ou outra justificativa legal para usar o referido conteúdo; (d) fazer upload, postar, enviar por e-mail, transmitir ou disponibilizar mensagens que promovam esquemas em pirâmide, correntes ou mensagens ou propagandas inoportunas; (e) fazer upload, postar, enviar por e-mail, transmitir ou disponibilizar qualquer outro conteúdo, mensagem ou comunicação proibidos pela lei aplicável, pelos Termos ou por qualquer política ou diretriz aplicável dos Produtos; (f) assumir a identidade de outra pessoa ou entidade, ou falsificar ou excluir qualquer atribuição de autor ou designação de proprietário ou rótulo de origem ou fonte do Conteúdo, software ou outro material; (g) restringir ou impedir que outro usuário use ou aproveite os Produtos ou os serviços do Site e do Aplicativo; (h) usar qualquer robô, indexador, aplicativo de pesquisa/recuperação de sites ou outro dispositivo para recuperar ou indexar qualquer parte dos serviços do Site e do Aplicativo ou do Conteúdo ou coletar informações sobre os usuários para qualquer finalidade não autorizada; (i) promover lesões ou danos físicos contra qualquer grupo ou indivíduo; ou (j) transmitir vírus, worms, defeitos, cavalos de Tróia ou qualquer item de natureza destrutiva.</p>\n\n" +
                        "<p>7.4. O Aplicativo permite que o USUÁRIO acesse e veja uma variedade de conteúdo, inclusive, sem limitações, imagens fotográficas, textos, dados de mapas e terrenos, listagens de empresas, comentários, tráfego e outras informações relacionadas fornecidas pelo 100% OFF, seus licenciantes e seus usuários (o \"Conteúdo\"). O USUÁRIO entende e concorda com o seguinte: (a) dados de mapas, trânsito, rotas e Conteúdo relacionado são fornecidos somente para fins de referência e o 100% OFF se exime de qualquer tipo de responsabilidade no que se refere aos serviços prestados. Ademais, é possível que as condições do tempo, obras, interdições ou outros eventos alterem as condições das estradas ou as rotas sejam diferentes dos resultados do mapa. O USUÁRIO deve usar o bom senso ao usar esse Conteúdo; (b) imagens, textos e conteúdos de terceiros são fornecidos sem qualquer tipo de responsabilidade por parte do 100% OFF. O USUÁRIO poderá ser responsabilizado por qualquer cópia ou divulgação não autorizada do Conteúdo.</p>\n\n" +
                        "<p>8. ANUNCIANTES</p>\n\n" +
                        "<p>8.1 O USUÁRIO concorda e reconhece que o 100% OFF disponibiliza para o USUÁRIO tão somente os serviços discriminados neste Termo. Assim sendo, eventuais negociações ou participações do USUÁRIO, em promoções veiculadas por anunciantes, presentes no Site onde são acessados os serviços, incluindo pagamento ou entrega de bens e serviços, condições, garantias e apresentações associadas a tal negociação, ocorrem exclusivamente, por conta e responsabilidade do USUÁRIO, do anunciante e dos prestadores dos serviços. O USUÁRIO concorda que o 100% OFF não é responsável por quaisquer prejuízos originários da falha ou falta de qualquer serviço/produto disponibilizado pelos anunciantes.</p>\n\n" +
                        "<p>9. LINKS</p>\n\n" +
                        "<p>9.1 O USUÁRIO RECONHECE E CONCORDA QUE O 100% OFF NÃO SERÁ RESPONSÁVEL, PELO CONTEÚDO, PROPAGANDA, PRODUTOS, SERVIÇOS OU OUTROS MATERIAIS CONTIDOS OU DISPONIBILIZADOS PELOS ANUNCIANTES, ATRAVÉS DE LINKS CONTIDOS NO SITE, NO APLICATIVO OU ONDE O SERVIÇO ESTÁ SENDO DISPONIBILIZADO.</p>\n\n" +
                        "<p>10. GARANTIA LIMITADA</p>\n\n" +
                        "<p>10.1 O USUÁRIO DECLARA CIÊNCIA E CONCORDA QUE OS SERVIÇOS SÃO DISPONIBILIZADOS GRATUITAMENTE.</p>\n\n" +
                        "<p>11. RESPONSABILIDADE</p>\n\n" +
                        "<p>11.1 o 100% OFF não poderá ser responsabilizado por qualquer falha ou não funcionamento dos serviços provenientes de terceiros ou decorrentes de caso fortuito ou força maior.</p>\n\n" +
                        "<p>12. DA PROTEÇÃO DE DADOS</p>\n\n" +
                        "<p>12.1 O 100% OFF irá processar e utilizar os dados dos USUÁRIOS obtidos e necessários para a prestação dos serviços. À proteção de dados dos USUÁRIOS serão aplicadas as regras da política de privacidade do 100% OFF</p>\n\n" +
                        "<p>12.2 O 100% OFF tomará todas as medidas possíveis para manter a confidencialidade e a segurança descritas nesta cláusula, porém não responderá por prejuízo que possa ser derivado da violação dessas medidas por parte de terceiros que utilizem as redes públicas ou a internet para acessar as informações de USUÁRIOS.</p>\n\n" +
                        "<p>13. DISPOSIÇÕES GERAIS</p>\n\n" +
                        "<p>13.1 Na hipótese de qualquer uma das disposições deste contrato vir a ser considerada contrária à lei brasileira, por qualquer autoridade governamental ou decisão judicial, as demais disposições não afetadas continuarão em vigor e as partes deverão alterar este instrumento de forma a adequá-lo a tal lei ou à decisão judicial.</p>\n\n" +
                        "<p>13.2. O USUÁRIO autoriza o 100% OFF a utilizar recursos de envio de mensagens eletrônicas para o endereço do e-mail e/ou número do telefone celular do USUÁRIO, necessários a execução dos serviços contratados.</p>\n\n" +
                        "<p>14. ACEITAÇÃO DO TERMO DE USO</p>\n\n" +
                        "<p>14.1 O USUÁRIO declara ter lido, entendido e que aceita todas as regras, condições e obrigações estabelecidas no presente TERMO.</p>\n\n" +
                        "<p>15. FORO DE ELEIÇÃO</p>\n\n" +
                        "<p>15.1. As partes elegem como competente para dirimir eventuais controvérsias que venham a surgir da interpretação e do cumprimento do presente TERMO o foro da Comarca de São José do Rio Preto - São Paulo.</p>\n\n" +
                        "<p>16. DO CANCELAMENTO</p>\n\n" +
                        "<p>16.1. Nas hipóteses de caso fortuito ou força maior que impeça o usuário de usufruir dos produtos ou serviços pagos, o aplicativo permitirá que o usuário realize o cancelamento em até 7 dias após a realização da transação através de comunicado telefônico ao parceiro vendedor.</p>\n"));
            }
        });

        //Alterar estado do layout
        View.OnClickListener btn_click = new View.OnClickListener() {
            // The listener dispatches on view identity. The back arrow and the back-to-login label
            // go to login, and the forgot-password label opens recovery. Any other view, which in
            // practice is btn_cadastrar, either opens signup or submits it.
            @Override
            public void onClick(View v) {
                // The back arrow and the label reset every view through callFormLogin, whichever
                // form is showing.
                if(v == imv_voltar || v == txv_login){
                    callFormLogin();
                }else{
                    if(v == txv_recuperar){
                        callFormRecuperar();
                    }else {
                        // isFormLogin is also true on the recovery form, so pressing btn_cadastrar
                        // there opens signup rather than submitting anything.
                        if (isFormLogin()) {//Abrir formulario de cadastro

                            // This inline switch sets the same views as callFormLogin and
                            // callFormRecuperar. A view added to one of the three must be handled
                            // in all of them.
                            ln_form_login.setVisibility(View.GONE);
                            ln_form_recuperar.setVisibility(View.GONE);
                            ln_form_cadastro.setVisibility(View.VISIBLE);
                            imv_logo_login.setVisibility(View.GONE);
                            imv_logo_cadastro.setVisibility(View.VISIBLE);
                            // The accent background marks the button as the signup submit.
                            // callFormLogin and callFormRecuperar set it back to primary.
                            btn_cadastrar.setBackgroundResource(R.drawable.click_effect_accent);
                            // The back arrow lets the user leave signup; onBackPressed also
                            // returns to login from this form.
                            imv_voltar.setVisibility(View.VISIBLE);

                        } else {//Cadastrar usuario
                            // Signup is already showing, so this press submits it. send() takes
                            // its signup branch because isFormLogin is now false.
                            send();
                        }
                    }
                }
            }
        };

        // All four views share one listener, so form switching is decided in one place.
        imv_voltar.setOnClickListener(btn_click);
        btn_cadastrar.setOnClickListener(btn_click);
        txv_recuperar.setOnClickListener(btn_click);
        txv_login.setOnClickListener(btn_click);

        // Recovery has its own button and its own request path, separate from send().
        btn_recuperar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recuperar();
            }
        });

        // Login submit. send() takes the login branch while either the login or the recovery form
        // is visible.
        btn_acessar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Returns true on both the login and the recovery form. After the switches in this class it is
     * false only while signup is showing. send(), the shared listener and onBackPressed all branch
     * on it. send() calls it twice, once to choose the checks and once to choose the endpoint.
     */
    private boolean isFormLogin(){
        return (ln_form_login.getVisibility() == View.VISIBLE || ln_form_recuperar.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns to the login form. It hides signup and recovery, restores the login logo and the
     * primary button background, and hides the back arrow.
     */
    private void callFormLogin(){
        ln_form_login.setVisibility(View.VISIBLE);
        ln_form_cadastro.setVisibility(View.GONE);
        ln_form_recuperar.setVisibility(View.GONE);
        imv_logo_login.setVisibility(View.VISIBLE);
        imv_logo_cadastro.setVisibility(View.GONE);
        btn_cadastrar.setBackgroundResource(R.drawable.click_effect_primary);
        imv_voltar.setVisibility(View.GONE);
    }

    /**
     * Shows recovery with the login logo and the primary button background. It also shows the back
     * arrow, which is the on-screen way back to login; the back key leaves the activity instead,
     * since isFormLogin counts recovery as login.
     */
    private void callFormRecuperar(){
        ln_form_login.setVisibility(View.GONE);
        ln_form_cadastro.setVisibility(View.GONE);
        ln_form_recuperar.setVisibility(View.VISIBLE);
        imv_logo_login.setVisibility(View.VISIBLE);
        imv_logo_cadastro.setVisibility(View.GONE);
        btn_cadastrar.setBackgroundResource(R.drawable.click_effect_primary);
        imv_voltar.setVisibility(View.VISIBLE);
    }

    /**
     * Validates the visible form and posts it. The params map also serves as the validity flag:
     * each failed check sets an error on the first bad field and focuses it, leaving the map
     * empty, so no request goes out.
     */
    private void send(){

        String l_email = edt_login_email.getText().toString();
        String l_senha = edt_login_senha.getText().toString();

        String c_nome = edt_cadastro_nome.getText().toString();
        String c_email = edt_cadastro_email.getText().toString();
        // The phone is unmasked here, so the length check and the posted value both see it without
        // mask characters.
        String c_telefone = EditTextTelefoneMask.unmask(edt_cadastro_telefone.getText().toString());
        String c_senha = edt_cadastro_senha.getText().toString();
        String c_conf_senha = edt_cadastro_conf_senha.getText().toString();

        HashMap<String, String> params = new HashMap<>();

        // This branch also runs on the recovery form. There it checks the login fields, not the
        // recovery email.
        if(isFormLogin()){
            //Verificar os campos

            if(l_email.isEmpty()){
                // Checks stop at the first failure, so each press shows an error on only one
                // field.
                edt_login_email.setError("Digite o email");
                edt_login_email.requestFocus();
            }else if(l_senha.isEmpty()){
                edt_login_senha.setError("Digite a senha");
                edt_login_senha.requestFocus();
            }else{
                // Both fields are filled, so the map becomes non-empty and the login request is
                // sent below.
                params.put("email", l_email);
                params.put("senha", l_senha);
            }

        }else {

            // Order matters. All five fields are checked for emptiness first, then phone length,
            // email format, password match and finally the terms box. The user sees the earliest
            // problem in that order.
            if(c_nome.isEmpty()){
                edt_cadastro_nome.setError("Digite o nome");
                edt_cadastro_nome.requestFocus();
            }else if(c_email.isEmpty()){
                edt_cadastro_email.setError("Digite o email");
                edt_cadastro_email.requestFocus();
            }else if(c_telefone.isEmpty()){
                edt_cadastro_telefone.setError("Digite o telefone");
                edt_cadastro_telefone.requestFocus();
            }else if(c_senha.isEmpty()){
                edt_cadastro_senha.setError("Digite a senha");
                edt_cadastro_senha.requestFocus();
            }else if(c_conf_senha.isEmpty()){
                edt_cadastro_conf_senha.setError("Digite a confirmação de senha");
                edt_cadastro_conf_senha.requestFocus();
            }else if(c_telefone.length() < 10){
                // Fewer than 10 characters after unmasking fails: a 9-digit number is rejected,
                // while 10 or 11 digits pass. Because the empty check runs first, an empty phone
                // gets the simpler message.
                edt_cadastro_telefone.setError("Digite o telefone completo com DDD");
                edt_cadastro_telefone.requestFocus();
            }else if(!Util.isValidEmail(c_email)){
                // Email format is only checked once every signup field is non-empty.
                edt_cadastro_email.setError("Digite o email corretamente");
                edt_cadastro_email.requestFocus();
            } else if(!c_senha.equals(c_conf_senha)){
                // The passwords are compared exactly with equals, so a trailing space in only one
                // field makes them differ.
                edt_cadastro_conf_senha.setError("A senha de confirmação não está igual");
                edt_cadastro_conf_senha.requestFocus();
            }else if(!chk_termos.isChecked()){
                // Unlike the field checks, a missing terms tick is reported in a dialog and does
                // not move focus.
                Alert.showText(this, "É necessário aceitar os termos de uso antes de se cadastrar.");
            }else{
                // The signup map uses the same email and senha keys that login sends, plus nome
                // and telefone.
                params.put("nome", c_nome);
                params.put("email", c_email);
                params.put("telefone", c_telefone);
                params.put("senha", c_senha);
            }
        }

        // A non-empty map means the visible form passed every check. An empty map means an error
        // was already shown and nothing is posted.
        if(params.size() > 0){

            // isFormLogin is checked again here to choose Usuarios/login or Usuarios/cadastrar. It
            // matches the branch taken above because both run in the same call.
            VolleyRequest<JsonElement> request = new VolleyRequest<JsonElement>(App.getHost() + "Usuarios/" + (isFormLogin() ? "login" : "cadastrar"), params,
                    JsonElement.class, progress, 1, this, new Response.Listener<JsonElement>() {
                @Override
                public void onResponse(JsonElement response) {
                    try {
                        // The Gson element is parsed again with org.json from its JSON text. A
                        // missing status makes getBoolean throw JSONException, which is only
                        // printed, so the user sees no dialog.
                        JSONObject r = new JSONObject(response.toString());

                        boolean status = r.getBoolean("status");
                        if (status) {
                            // On success, retorno must be an object; otherwise getJSONObject
                            // throws and nothing is stored.
                            JSONObject usuario = r.getJSONObject("retorno");
                            // The password is removed so it is never written to preferences.
                            // Removing a key that is absent changes nothing.
                            usuario.remove("senha");

                            SharedPreferences.Editor edit = App.getPrefs().edit();
                            edit.putBoolean("logado", true);
                            // The "retorno" object, less the password, is kept as one JSON string
                            // under "usuario".
                            edit.putString("usuario", usuario.toString());
                            // commit writes synchronously, so MainActivity, started next, can
                            // already read logado and usuario.
                            edit.commit();

                            // Replaces this screen; the finish in callMainActivity keeps back from
                            // returning here.
                            callMainActivity();

                        } else {
                            // A non-empty msg from the server is shown as is. Otherwise the
                            // default error string from resources is shown.
                            if(!Util.jsStr(r,"msg").isEmpty()){
                                Alert.showText(AcessoActivity.this, Util.jsStr(r,"msg"));
                            }else{
                                Alert.showText(AcessoActivity.this, getResources().getString(R.string.erro_padrao));
                            }
                        }
                    } catch (JSONException e) {
                        // A response that cannot be parsed ends here with no message to the user
                        // and leaves preferences unchanged.
                        e.printStackTrace();
                    }
                }
            });

            // The request is queued through getVs(), which creates the VolleySingleton on first
            // use.
            getVs().addToRequestQueue(request);
        }
    }

    /**
     * Posts the recovery email to Usuarios/EsqueciSenha. It checks only that the email is
     * non-empty, not its format as signup does. The screen stays on the recovery form afterwards;
     * success only shows a message.
     */
    private void recuperar(){

        String l_email = edt_login_email_recuperar.getText().toString();

        HashMap<String, String> params = new HashMap<>();

        //Verificar os campos

        if(l_email.isEmpty()){
            edt_login_email_recuperar.setError("Digite o email");
            edt_login_email_recuperar.requestFocus();
        }else{
            params.put("email", l_email);
        }

        // Uses the same empty-map rule as send(): nothing is posted after a validation error.
        if(params.size() > 0){

            VolleyRequest<JsonElement> request = new VolleyRequest<JsonElement>(App.getHost() + "Usuarios/EsqueciSenha", params,
                    JsonElement.class, progress, 1, this, new Response.Listener<JsonElement>() {
                @Override
                public void onResponse(JsonElement response) {
                    try {
                        // The response is parsed the same way as in send(), and a missing status
                        // throws JSONException in the same way.
                        JSONObject r = new JSONObject(response.toString());

                        boolean status = r.getBoolean("status");
                        if (status) {
                            // A fixed confirmation text is shown; nothing in the response is read
                            // beyond status and msg.
                            Alert.showText(AcessoActivity.this, "Sua senha foi enviado para seu email");
                        } else {
                            // A non-empty server msg is shown first, with the resource default as
                            // fallback.
                            if(!Util.jsStr(r,"msg").isEmpty()){
                                Alert.showText(AcessoActivity.this, Util.jsStr(r,"msg"));
                            }else{
                                Alert.showText(AcessoActivity.this, getResources().getString(R.string.erro_padrao));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, so the user gets no message.
                        e.printStackTrace();
                    }
                }
            });

            getVs().addToRequestQueue(request);
        }
    }

    /**
     * Back from login or recovery uses the default behaviour, which finishes the activity. Back
     * from signup returns to the login form instead. So recovery does not step back to login on
     * the back key, only through its arrow or label.
     */
    @Override
    public void onBackPressed() {
        if(isFormLogin()){
            super.onBackPressed();
        }else{
            callFormLogin();
        }
    }

    /**
     * Runs after a successful login or signup has been stored. It repeats the steps of the early
     * exit in onCreate, and finish removes this screen from the back stack.
     */
    private void callMainActivity(){
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Builds a VolleySingleton bound to this activity on the first call and keeps it in the field.
     * Each call then returns whatever getInstance(this) gives back, and that object's queue
     * receives the requests from send() and recuperar().
     */
    public VolleySingleton getVs(){
        if(volleySingleton == null){
            volleySingleton = new VolleySingleton(this);
        }
        return volleySingleton.getInstance(this);
    }
}
