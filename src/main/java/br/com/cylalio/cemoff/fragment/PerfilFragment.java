package br.com.cylalio.cemoff.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cylalio.cemoff.R;

import org.json.JSONException;

/**
 * Profile screen. It shows the name and email from actv.getUsuario() and three tappable rows. The
 * fragment is the click listener for all three rows, and onClick tells them apart by view id.
 */
public class PerfilFragment extends ParentFragment implements View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment machinery attaches the returned view to
        // container itself. Attaching it here as well would add it twice.
        View v = inflater.inflate(R.layout.fragment_perfil, container, false);
        TextView txv_usuario_nome = v.findViewById(R.id.txv_usuario_nome);
        TextView txv_usuario_email = v.findViewById(R.id.txv_usuario_email);

        // getString throws JSONException when a key is absent. Name is set before email, so a
        // missing "nome" also leaves the email unset, while a missing "email" still shows the
        // name. Either way the failure is only printed and the view is still returned, so the
        // affected fields keep whatever the layout gives them.
        try {
            txv_usuario_nome.setText(actv.getUsuario().getString("nome"));
            txv_usuario_email.setText(actv.getUsuario().getString("email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinearLayout ln_dados = v.findViewById(R.id.ln_perfil_dados);
        LinearLayout ln_configuracao = v.findViewById(R.id.ln_perfil_configuracao);
        LinearLayout ln_termos = v.findViewById(R.id.ln_perfil_termos);

        // All three rows share this one listener. Any row added later must also get a case in
        // onClick, or its taps do nothing.
        ln_dados.setOnClickListener(this);
        ln_configuracao.setOnClickListener(this);
        ln_termos.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        // Case labels must be compile-time constants, so this switch depends on the R.id fields
        // being final. Ids that match no case fall through and are ignored.
        switch (v.getId()){
            case R.id.ln_perfil_dados:
                // Each tap creates a new fragment instance. Nothing is cached between taps.
                actv.putFragment(new MeusDadosFragment());
                break;
            case R.id.ln_perfil_configuracao:
                actv.putFragment(new ConfiguracoesFragment());
                break;
            case R.id.ln_perfil_termos:
                // A new dialog is built on every tap. It is final so the anonymous Ok listener
                // below can capture it and dismiss it.
                final Dialog dialog = new Dialog(getActivity(), R.style.customDialog);
                // Window features have to be requested before setContentView. Calling this after
                // the content is set throws at runtime.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_sim_nao);
                // The dialog can also be closed by tapping outside it or pressing back, not only
                // through Ok.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                // The shared yes/no layout is reused as a single-button notice. The "sim" button
                // is relabelled Ok and is the only way out besides cancelling.
                Button btn_sim = dialog.findViewById(R.id.dialog_btn_sim);
                btn_sim.setText("Ok");
                Button btn_nao = dialog.findViewById(R.id.dialog_btn_nao);
                // GONE rather than INVISIBLE, so the hidden button takes no space and Ok is laid
                // out alone.
                btn_nao.setVisibility(View.GONE);
                TextView txv_titulo = dialog.findViewById(R.id.dialog_sim_nao_txt_titulo);
                txv_titulo.setText("Termos de uso");
                TextView mensagem = dialog.findViewById(R.id.dialog_txt_mensagem);
                // The terms are HTML, so fromHtml turns each <p> into its own paragraph. The "\n"
                // strings between paragraphs are ordinary whitespace to the parser and add no
                // extra blank lines.
                mensagem.setText(Html.fromHtml(getTermos()));
                // The message container is forced visible so the terms set above are displayed,
                // whatever visibility that container has in the shared layout.
                dialog.findViewById(R.id.linear_mensagem).setVisibility(View.VISIBLE);
                // Ok only dismisses the dialog. Nothing is recorded about the user having read or
                // accepted the terms.
                btn_sim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Called last, after title, text and buttons are configured, so the dialog never
                // appears half filled.
                dialog.show();
                break;
        }
    }

    /**
     * Returns the terms of use as an HTML fragment, one <p> per clause. Every piece is a string
     * literal joined with +, which makes the whole expression a compile-time constant. It is
     * folded into a single string when compiled, so calling this on each tap builds nothing at
     * runtime. Keep any edit literal-only to preserve that.
     */
    private String getTermos() {
        return "" +
                "<p>Termo de Ades\u00e3o, Uso e Condi\u00e7\u00f5es</p>\n" +
                "\n" +
                "<p>Leia com aten\u00e7\u00e3o os termos e condi\u00e7\u00f5es.</p>\n" +
                "\n" +
                "<p>Ao se cadastrar no 100% OFF voc\u00ea EST\u00c1 DE ACORDO COM AS CONDI\u00c7\u00d5ES E TERMOS do Aplicativo. Note que a recusa destes Termos do Aplicativo o impedir\u00e1 de usufruir o Aplicativo e suas disposi\u00e7\u00f5es.</p>\n" +
                "\n" +
                "<p>1. SERVI\u00c7OS OFERECIDOS</p>\n" +
                "\n" +
                "<p>1.1 Este TERMO se aplica para regular o uso do servi\u00e7o oferecido pelo 100% OFF aos USU\u00c1RIOS, qual seja, o de possibilitar a escolha, pelos USU\u00c1RIOS, dos ESTABELECIMENTOS cadastrados e, via on-line, efetivar solicita\u00e7\u00f5es para a aquisi\u00e7\u00e3o dos servi\u00e7os e produtos dos in\u00fameros g\u00eaneros fornecidos pelos ESTABELECIMENTOS, de acordo com a promo\u00e7\u00e3o disponibilizada, sendo poss\u00edvel, igualmente, aos USU\u00c1RIOS, a efetiva\u00e7\u00e3o do pagamento do pre\u00e7o dos produtos via on-line. " +
                "1.2 O servi\u00e7o do 100% OFF consiste, portanto, em aproximar, atrav\u00e9s do nosso aplicativo, os USU\u00c1RIOS e os ESTABELECIMENTOS cadastrados, possibilitando que os USU\u00c1RIOS ap\u00f3s o pagamento de um determinado produto ou servi\u00e7o vinculado ao aplicativo, o recebimento gratuito do mesmo produto/servi\u00e7o por mais uma \u00fanica vez.</p>\n" +
                "\n" +
                "<p>1.3 Desde logo fica esclarecido ao USU\u00c1RIO - o qual se declara ciente - que o servi\u00e7o oferecido pelo 100% OFF se relaciona apenas \u00e0 intermedia\u00e7\u00e3o (com op\u00e7\u00e3o de pagamento on-line) para a comercializa\u00e7\u00e3o de produtos e servi\u00e7os vinculados ao aplicativo, n\u00e3o abarcando qualquer outro servi\u00e7o/produto disponibilizado pelo ESTABELECIMENTO, bem como o preparo, embalagem, disponibiliza\u00e7\u00e3o e entrega f\u00edsica (via motoboy ou outros meios) dos produtos, sendo esses quatro itens de responsabilidade integral do ESTABELECIMENTO, a quem dever\u00e3o ser direcionadas quaisquer reclama\u00e7\u00f5es acerca de problemas decorrentes de v\u00edcio, defeito ou inexecu\u00e7\u00e3o da feitura, preparo e entrega de produtos e ou servi\u00e7os.</p>\n" +
                "\n" +
                "<p>1.4 O USU\u00c1RIO est\u00e1 ciente e concorda que os servi\u00e7os s\u00e3o fornecidos na forma como se encontram disponibilizados.</p>\n" +
                "\n" +
                "<p>1.5 O USU\u00c1RIO fica desde logo informado e concorda que os servi\u00e7os deste Site estar\u00e3o dispon\u00edveis 24 (vinte e quatro) horas por dia, 7 (sete) dias por semana, mas que por motivos alheios \u00e0 vontade do 100% OFF, incluindo, mas n\u00e3o se limitando \u00e0 caso fortuito, for\u00e7a maior, e manuten\u00e7\u00e3o dos servidores, os mesmo poder\u00e3o estar indispon\u00edveis para consultas pelo USU\u00c1RIO.</p>\n" +
                "\n" +
                "<p>2. CADASTRO</p>\n" +
                "\n" +
                "<p>2.1 O USU\u00c1RIO, para utilizar os servi\u00e7os acima descritos, dever\u00e1 ter capacidade jur\u00eddica para atos civis e dever\u00e1, necessariamente, prestar as informa\u00e7\u00f5es exigidas no CADASTRO, assumindo integralmente a responsabilidade (inclusive c\u00edvel e criminal) pela exatid\u00e3o e</p>\n" +
                "\n" +
                "<p>veracidade das informa\u00e7\u00f5es fornecidas no CADASTRO, que poder\u00e1 ser verificado, a qualquer momento, pelo 100% OFF.</p>\n" +
                "\n" +
                "<p>2.1.1 Em caso de informa\u00e7\u00f5es incorretas, inver\u00eddicas ou n\u00e3o confirmadas, bem assim na hip\u00f3tese da negativa em corrigi-las ou enviar documenta\u00e7\u00e3o que comprove a corre\u00e7\u00e3o, o 100% OFF se reserva o direito de n\u00e3o concluir o cadastramento em curso ou, ainda, de bloquear o cadastro j\u00e1 existente, impedindo o USU\u00c1RIO de utilizar os servi\u00e7os on-line at\u00e9 que, a crit\u00e9rio do 100% OFF, a situa\u00e7\u00e3o de anomalia esteja regularizada. O 100% OFF reserva o direito de impedir, a seu crit\u00e9rio, novos CADASTROS, ou cancelar os j\u00e1 efetuados, em caso de ser detectada anomalia que, em sua an\u00e1lise, seja revestida de gravidade ou demonstre tentativa deliberada de burlar as regras aqui descritas, obrigat\u00f3rias para todos os USU\u00c1RIOS. Tamb\u00e9m agir\u00e1 o 100% OFF de tal forma caso verifique descumprimento, pelo USU\u00c1RIO, de qualquer obriga\u00e7\u00e3o prevista no presente TERMO.</p>\n" +
                "\n" +
                "<p>2.2 Efetuado, com sucesso, o CADASTRO, o USU\u00c1RIO ter\u00e1 acesso aos servi\u00e7os por meio de login e senha, dados esses que s\u00e3o pessoais, intransfer\u00edveis, se compromete a n\u00e3o divulgar a terceiros, ficando sob sua exclusiva responsabilidade qualquer solicita\u00e7\u00e3o de servi\u00e7o que seja feita com o uso de login e senha de sua titularidade.</p>\n" +
                "\n" +
                "<p>3. OBRIGA\u00c7\u00d5ES DO USU\u00c1RIO</p>\n" +
                "\n" +
                "<p>3.1 Efetuado com sucesso o CADASTRO do USU\u00c1RIO, este se obriga a n\u00e3o divulgar a terceiros login e senha de acesso, nem permitir o uso de tais informa\u00e7\u00f5es por terceiros, responsabilizando-se pelas consequ\u00eancias do uso de login e senha de sua titularidade.</p>\n" +
                "\n" +
                "<p>3.2 \u00c9 obriga\u00e7\u00e3o do USU\u00c1RIO fornecer informa\u00e7\u00f5es cadastrais totalmente ver\u00eddicas e exatas, responsabilizando-se exclusiva e integralmente (em todas as searas jur\u00eddicas) por todo o conte\u00fado por si informado no item CADASTRO, mantendo atualizado e confirmado o endere\u00e7o para entrega dos produtos encomendados.</p>\n" +
                "\n" +
                "<p>3.3 O USU\u00c1RIO se obriga, tamb\u00e9m, a pagar integralmente o pre\u00e7o dos produtos e servi\u00e7os por si solicitados ou encomendados ao ESTABELECIMENTO e efetivamente a si entregues, ou a terceiros por sua ordem, seja pela modalidade on-line, seja por qualquer outra forma, diretamente ao portador dos produtos encomendados por meio deste site.</p>\n" +
                "\n" +
                "<p>3.4 O USU\u00c1RIO que seja menor de 18 anos de idade est\u00e1 ciente de que n\u00e3o poder\u00e1 encomendar e adquirir, em qualquer hip\u00f3tese, produtos alco\u00f3licos, responsabilizando-se pela correta informa\u00e7\u00e3o de sua idade no item CADASTRO.</p>\n" +
                "\n" +
                "<p>3.5 O USU\u00c1RIO declara, reconhece e aceita como de sua responsabilidade e risco de operar o sistema e utilizar os servi\u00e7os. O USU\u00c1RIO atesta que utiliza sua pr\u00f3pria escolha livre e desimpedida para participar voluntariamente nesta atividade. O USU\u00c1RIO se compromete a tomar o devido cuidado durante a compartilhamento, participa\u00e7\u00e3o, uso e/ou opera\u00e7\u00e3o dos servi\u00e7os. O USU\u00c1RIO reconhece, compreende e tem consci\u00eancia de todos os riscos que se relacionam ao uso dos SERVI\u00c7OS e PRODUTOS.</p>\n" +
                "\n" +
                "<p>3.6 O 100% OFF, n\u00e3o se responsabilizar\u00e1, em hip\u00f3tese alguma, por roubo, perdas ou danos relacionados ao uso dos servi\u00e7os e produtos nos estabelecimentos.</p>\n" +
                "\n" +
                "<p>3.7 O USU\u00c1RIO isenta o 100% OFF de toda responsabilidade, a qualquer t\u00edtulo, por quaisquer danos, tais como danos materiais, pessoais, morais, est\u00e9ticos, que venha a causar a si ou a terceiros, ou que venha a sofrer em raz\u00e3o de quaisquer eventos ocorridos ou relacionados ao uso do aplicativo ou dos servi\u00e7os e produtos disponibilizados pelos estabelecimentos aderentes a este aplicativo.</p>\n" +
                "\n" +
                "<p>4. OBRIGA\u00c7\u00d5ES DO 100% OFF</p>\n" +
                "\n" +
                "<p>4.1. Disponibilizar no site espa\u00e7o virtual que permita ao USU\u00c1RIO devidamente cadastrado efetivar pedidos de compra de g\u00eaneros de produtos e servi\u00e7os anunciados e comercializados pelos ESTABELECIMENTOS aderentes ao aplicativo e, tamb\u00e9m, disponibilizar ao USU\u00c1RIO meios de pagamento do pre\u00e7o dos produtos on-line.</p>\n" +
                "\n" +
                "<p>4.2 Proteger, por meio de armazenamento em servidores ou quaisquer outros meios magn\u00e9ticos de alta seguran\u00e7a, a confidencialidade de todas as informa\u00e7\u00f5es e cadastros relativos aos USU\u00c1RIOS, assim como valores atinentes \u00e0s opera\u00e7\u00f5es financeiras advindas da operacionaliza\u00e7\u00e3o dos servi\u00e7os previstos no presente TERMO. Contudo, n\u00e3o responder\u00e1 pela repara\u00e7\u00e3o de preju\u00edzos que possam ser derivados de apreens\u00e3o e coopta\u00e7\u00e3o de dados por parte de terceiros que, rompendo os sistemas de seguran\u00e7a, consigam acessar essas informa\u00e7\u00f5es.</p>\n" +
                "\n" +
                "<p>4.3 O 100% OFF poder\u00e1 fornecer as informa\u00e7\u00f5es do USU\u00c1RIO para terceiros nos seguintes casos: I - por determina\u00e7\u00e3o Judicial; II - em atendimento a requerimento do Minist\u00e9rio P\u00fablico ou Policial; III - para garantir a n\u00e3o viola\u00e7\u00e3o de direitos de terceiros; IV - para garantir a observ\u00e2ncia pelos USU\u00c1RIOS deste Termo de Ades\u00e3o, Uso e Condi\u00e7\u00f5es.</p>\n" +
                "\n" +
                "<p>5. MODIFICA\u00c7\u00d5ES DESTE TERMO</p>\n" +
                "\n" +
                "<p>5.1 O presente TERMO DE USO poder\u00e1, a qualquer tempo, ter seu conte\u00fado, ou parte dele, modificados para adequa\u00e7\u00f5es e inser\u00e7\u00f5es, tudo com vistas ao aprimoramento dos servi\u00e7os disponibilizados.</p>\n" +
                "\n" +
                "<p>6. CANAL DE COMUNICA\u00c7\u00c3O</p>\n" +
                "\n" +
                "<p>6.1. Para estabelecer contato entre 100% OFF e o USU\u00c1RIO fica disponibilizado o endere\u00e7o eletr\u00f4nico deste link da intenet, sendo certo que o USU\u00c1RIO se obriga, igualmente, a manter em seu cadastro endere\u00e7o eletr\u00f4nico atual por interm\u00e9dio do qual se far\u00e3o as comunica\u00e7\u00f5es a ele dirigidas pelo 100% OFF, desde logo emprestando-se validade jur\u00eddica e efetividade a esse meio eletr\u00f4nico de troca de informa\u00e7\u00f5es rec\u00edprocas.</p>\n" +
                "\n" +
                "<p>7. DIREITO AUTORAL E RESTRI\u00c7\u00d5ES DE USO</p>\n" +
                "\n" +
                "<p>7.1 O USU\u00c1RIO reconhece e concorda que todo o conte\u00fado dos Sites de internet publicados pelo 100% OFF, \u00e9 protegido pela Lei de Direito Autoral (Lei 9.610/98), bem como tratados internacionais aplic\u00e1veis a mat\u00e9ria. Nesse sentido, o USU\u00c1RIO se compromete a respeitar tais direitos, bem como se obriga a utilizar os SERVI\u00c7OS apenas para fins de consulta e uso particular, SENDO EXPRESSAMENTE VEDADA A UTILIZA\u00c7\u00c3O DOS SERVI\u00c7OS PARA QUAISQUER OUTROS FINS, SEM PR\u00c9VIA E EXPRESSA AUTORIZA\u00c7\u00c3O DO 100% OFF</p>\n" +
                "\n" +
                "<p>7.2 O USU\u00c1RIO n\u00e3o deve: (a) copiar, traduzir, modificar ou realizar trabalhos derivados do Conte\u00fado do Site e do Aplicativo ou de qualquer parte dele; (b) redistribuir, sublicenciar, alugar, publicar, vender, designar, arrendar, comercializar, transferir ou de outra maneira disponibilizar o Site e o Aplicativo ou o Conte\u00fado para terceiros; (c) fazer engenharia reversa, decompilar ou de outra maneira tentar extrair o c\u00f3digo-fonte do Site e do Aplicativo ou de qualquer parte dele, a menos que isso seja expressamente permitido ou solicitado pelas leis aplic\u00e1veis; (d) usar o Site e o Aplicativo de forma a dar acesso a downloads ou feeds em massa de qualquer Conte\u00fado, incluindo, entre outros, coordenadas num\u00e9ricas de latitude ou longitude, imagens e dados de mapa vis\u00edveis; (e) excluir, mascarar ou de outra maneira alterar qualquer aviso ou link que apare\u00e7a no Site e no Aplicativo ou no Conte\u00fado; ou (f) usar o Site e o Aplicativo para criar um banco de dados de lugares ou outras informa\u00e7\u00f5es de listagens de locais.</p>\n" +
                "\n" +
                "<p>7.3 O USU\u00c1RIO concorda em se responsabilizar por sua pr\u00f3pria conduta e por todo o conte\u00fado durante o uso do Site e do Aplicativo e por todas as consequ\u00eancias deles advindas. A t\u00edtulo de exemplo, e n\u00e3o como uma limita\u00e7\u00e3o, o USU\u00c1RIO concorda que, ao usar o Site e o Aplicativo ou o seu Conte\u00fado, n\u00e3o ir\u00e1: (a) difamar, ofender, importunar, perseguir, amea\u00e7ar ou de outra maneira violar os direitos legais (os direitos de privacidade e publicidade, por exemplo) de terceiros; (b) fazer upload, postar, enviar por e-mail, transmitir ou divulgar qualquer conte\u00fado impr\u00f3prio, difamat\u00f3rio, obsceno ou ilegal; (c) fazer upload, postar, transmitir ou disponibilizar qualquer conte\u00fado que infrinja qualquer patente, marca registrada, direito autoral, segredo comercial ou outro direito de propriedade de terceiros, salvo se o USU\u00c1RIO for o propriet\u00e1rio dos respectivos direitos ou tiver permiss\u00e3o do propriet\u00e1rio ou outra justificativa legal para usar o referido conte\u00fado; (d) fazer upload, postar, enviar por e-mail, transmitir ou disponibilizar mensagens que promovam esquemas em pir\u00e2mide, correntes ou mensagens ou propagandas inoportunas; (e) fazer upload, postar, enviar por e-mail, transmitir ou disponibilizar qualquer outro conte\u00fado, mensagem ou comunica\u00e7\u00e3o proibidos pela lei aplic\u00e1vel, pelos Termos ou por qualquer pol\u00edtica ou diretriz aplic\u00e1vel dos Produtos; (f) assumir a identidade de outra pessoa ou entidade, ou falsificar ou excluir qualquer atribui\u00e7\u00e3o de autor ou designa\u00e7\u00e3o de propriet\u00e1rio ou r\u00f3tulo de origem ou fonte do Conte\u00fado, software ou outro material; (g) restringir ou impedir que outro usu\u00e1rio use ou aproveite os Produtos ou os servi\u00e7os do Site e do Aplicativo; (h) usar qualquer rob\u00f4, indexador, aplicativo de pesquisa/recupera\u00e7\u00e3o de sites ou outro dispositivo para recuperar ou indexar qualquer parte dos servi\u00e7os do Site e do Aplicativo ou do Conte\u00fado ou coletar informa\u00e7\u00f5es sobre os usu\u00e1rios para qualquer finalidade n\u00e3o autorizada; (i) promover les\u00f5es ou danos f\u00edsicos contra qualquer grupo ou indiv\u00edduo; ou (j) transmitir v\u00edrus, worms, defeitos, cavalos de Tr\u00f3ia ou qualquer item de natureza destrutiva.</p>\n" +
                "\n" +
                "<p>7.4. O Aplicativo permite que o USU\u00c1RIO acesse e veja uma variedade de conte\u00fado, inclusive, sem limita\u00e7\u00f5es, imagens fotogr\u00e1ficas, textos, dados de mapas e terrenos, listagens de empresas, coment\u00e1rios, tr\u00e1fego e outras informa\u00e7\u00f5es relacionadas fornecidas pelo 100% OFF, seus licenciantes e seus usu\u00e1rios (o \"Conte\u00fado\"). O USU\u00c1RIO entende e concorda com o seguinte: (a) dados de mapas, tr\u00e2nsito, rotas e Conte\u00fado relacionado s\u00e3o fornecidos somente para fins de refer\u00eancia e o 100% OFF se exime de qualquer tipo de responsabilidade no que se refere aos servi\u00e7os prestados. Ademais, \u00e9 poss\u00edvel que as condi\u00e7\u00f5es do tempo, obras, interdi\u00e7\u00f5es ou outros eventos alterem as condi\u00e7\u00f5es das estradas ou as rotas sejam diferentes dos resultados do mapa. O USU\u00c1RIO deve usar o bom senso ao usar esse Conte\u00fado; (b) imagens, textos e conte\u00fados de terceiros s\u00e3o fornecidos sem qualquer tipo de responsabilidade por parte do 100% OFF. O USU\u00c1RIO poder\u00e1 ser responsabilizado por qualquer c\u00f3pia ou divulga\u00e7\u00e3o n\u00e3o autorizada do Conte\u00fado.</p>\n" +
                "\n" +
                "<p>8. ANUNCIANTES</p>\n" +
                "\n" +
                "<p>8.1 O USU\u00c1RIO concorda e reconhece que o 100% OFF disponibiliza para o USU\u00c1RIO t\u00e3o somente os servi\u00e7os discriminados neste Termo. Assim sendo, eventuais negocia\u00e7\u00f5es ou participa\u00e7\u00f5es do USU\u00c1RIO, em promo\u00e7\u00f5es veiculadas por anunciantes, presentes no Site onde s\u00e3o acessados os servi\u00e7os, incluindo pagamento ou entrega de bens e servi\u00e7os, condi\u00e7\u00f5es, garantias e apresenta\u00e7\u00f5es associadas a tal negocia\u00e7\u00e3o, ocorrem exclusivamente, por conta e responsabilidade do USU\u00c1RIO, do anunciante e dos prestadores dos servi\u00e7os. O USU\u00c1RIO concorda que o 100% OFF n\u00e3o \u00e9 respons\u00e1vel por quaisquer preju\u00edzos origin\u00e1rios da falha ou falta de qualquer servi\u00e7o/produto disponibilizado pelos anunciantes.</p>\n" +
                "\n" +
                "<p>9. LINKS</p>\n" +
                "\n" +
                "<p>9.1 O USU\u00c1RIO RECONHECE E CONCORDA QUE O 100% OFF N\u00c3O SER\u00c1 RESPONS\u00c1VEL, PELO CONTE\u00daDO, PROPAGANDA, PRODUTOS, SERVI\u00c7OS OU OUTROS MATERIAIS CONTIDOS OU DISPONIBILIZADOS PELOS ANUNCIANTES, ATRAV\u00c9S DE LINKS CONTIDOS NO SITE, NO APLICATIVO OU ONDE O SERVI\u00c7O EST\u00c1 SENDO DISPONIBILIZADO.</p>\n" +
                "\n" +
                "<p>10. GARANTIA LIMITADA</p>\n" +
                "\n" +
                "<p>10.1 O USU\u00c1RIO DECLARA CI\u00caNCIA E CONCORDA QUE OS SERVI\u00c7OS S\u00c3O DISPONIBILIZADOS GRATUITAMENTE.</p>\n" +
                "\n" +
                "<p>11. RESPONSABILIDADE</p>\n" +
                "\n" +
                "<p>11.1 o 100% OFF n\u00e3o poder\u00e1 ser responsabilizado por qualquer falha ou n\u00e3o funcionamento dos servi\u00e7os provenientes de terceiros ou decorrentes de caso fortuito ou for\u00e7a maior.</p>\n" +
                "\n" +
                "<p>12. DA PROTE\u00c7\u00c3O DE DADOS</p>\n" +
                "\n" +
                "<p>12.1 O 100% OFF ir\u00e1 processar e utilizar os dados dos USU\u00c1RIOS obtidos e necess\u00e1rios para a presta\u00e7\u00e3o dos servi\u00e7os. \u00c0 prote\u00e7\u00e3o de dados dos USU\u00c1RIOS ser\u00e3o aplicadas as regras da pol\u00edtica de privacidade do 100% OFF</p>\n" +
                "\n" +
                "<p>12.2 O 100% OFF tomar\u00e1 todas as medidas poss\u00edveis para manter a confidencialidade e a seguran\u00e7a descritas nesta cl\u00e1usula, por\u00e9m n\u00e3o responder\u00e1 por preju\u00edzo que possa ser derivado da viola\u00e7\u00e3o dessas medidas por parte de terceiros que utilizem as redes p\u00fablicas ou a internet para acessar as informa\u00e7\u00f5es de USU\u00c1RIOS.</p>\n" +
                "\n" +
                "<p>13. DISPOSI\u00c7\u00d5ES GERAIS</p>\n" +
                "\n" +
                "<p>13.1 Na hip\u00f3tese de qualquer uma das disposi\u00e7\u00f5es deste contrato vir a ser considerada contr\u00e1ria \u00e0 lei brasileira, por qualquer autoridade governamental ou decis\u00e3o judicial, as demais disposi\u00e7\u00f5es n\u00e3o afetadas continuar\u00e3o em vigor e as partes dever\u00e3o alterar este instrumento de forma a adequ\u00e1-lo a tal lei ou \u00e0 decis\u00e3o judicial.</p>\n" +
                "\n" +
                "<p>13.2. O USU\u00c1RIO autoriza o 100% OFF a utilizar recursos de envio de mensagens eletr\u00f4nicas para o endere\u00e7o do e-mail e/ou n\u00famero do telefone celular do USU\u00c1RIO, necess\u00e1rios a execu\u00e7\u00e3o dos servi\u00e7os contratados.</p>\n" +
                "\n" +
                "<p>14. ACEITA\u00c7\u00c3O DO TERMO DE USO</p>\n" +
                "\n" +
                "<p>14.1 O USU\u00c1RIO declara ter lido, entendido e que aceita todas as regras, condi\u00e7\u00f5es e obriga\u00e7\u00f5es estabelecidas no presente TERMO.</p>\n" +
                "\n" +
                "<p>15. FORO DE ELEI\u00c7\u00c3O</p>\n" +
                "\n" +
                "<p>15.1. As partes elegem como competente para dirimir eventuais controv\u00e9rsias que venham a surgir da interpreta\u00e7\u00e3o e do cumprimento do presente TERMO o foro da Comarca de S\u00e3o Jos\u00e9 do Rio Preto - S\u00e3o Paulo.</p>\n" +
                "\n" +
                "<p>16. DO CANCELAMENTO</p>\n" +
                "\n" +
                "<p>16.1. Nas hip\u00f3teses de caso fortuito ou for\u00e7a maior que impe\u00e7a o usu\u00e1rio de usufruir dos produtos ou servi\u00e7os pagos, o aplicativo permitir\u00e1 que o usu\u00e1rio realize o cancelamento em at\u00e9 7 dias ap\u00f3s a realiza\u00e7\u00e3o da transa\u00e7\u00e3o atrav\u00e9s de comunicado telef\u00f4nico ao parceiro vendedor.</p>\n";
    }
}
