/*
 * Shows the signed-in user's profile screen. It inflates the profile layout, fills the name and
 * email views from the user record that actv supplies, and makes three rows route their clicks
 * back to this same fragment. onClick tells the rows apart by view id: two of them pass a newly
 * built fragment to actv.putFragment, and the third opens a one-button dialog whose message is the
 * HTML text returned by getTermos. The fragment keeps no state of its own between calls; onClick
 * relies only on the views, the inherited actv reference and the listeners set in onCreateView.
 */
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
 * The fragment is its own click listener, so one onClick serves all three profile rows and must
 * tell them apart by view id rather than by listener object.
 */
public class PerfilFragment extends ParentFragment implements View.OnClickListener{

    /**
     * Inflates the layout with attachToRoot false because the fragment machinery adds the returned
     * view to container itself. Attaching it here too would make that later add fail, since the
     * view would already have a parent. It then fills the header text and registers the click
     * targets before returning the root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_perfil, container, false);
        // Both text views are looked up on the freshly inflated root v, not on the activity,
        // because the fragment's view is not yet attached when onCreateView runs.
        TextView txv_usuario_nome = v.findViewById(R.id.txv_usuario_nome);
        TextView txv_usuario_email = v.findViewById(R.id.txv_usuario_email);

        // Both lookups share one try block. If the "nome" lookup throws, the "email" line is
        // skipped and the email view keeps whatever text the layout gives it. The failure is only
        // printed, and the screen is still built and returned.
        try {
            // actv.getUsuario() is called separately for each field. Each getString lookup can
            // throw JSONException, which is the only checked failure the catch below handles.
            txv_usuario_nome.setText(actv.getUsuario().getString("nome"));
            txv_usuario_email.setText(actv.getUsuario().getString("email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These three rows are the only views given this listener, and their ids are the cases
        // onClick switches on. Adding a row therefore needs both a setOnClickListener call here
        // and a matching case in onClick.
        LinearLayout ln_dados = v.findViewById(R.id.ln_perfil_dados);
        LinearLayout ln_configuracao = v.findViewById(R.id.ln_perfil_configuracao);
        LinearLayout ln_termos = v.findViewById(R.id.ln_perfil_termos);

        // Passing this rather than separate listeners keeps all routing in one switch. A view
        // whose id has no matching case falls through the switch and nothing happens.
        ln_dados.setOnClickListener(this);
        ln_configuracao.setOnClickListener(this);
        ln_termos.setOnClickListener(this);

        // The root is returned with its listeners already set; the header text may be left unset
        // if the user record lookup failed above.
        return v;
    }

    /**
     * Routes a click by the id of the clicked view. The data and settings rows create a fresh
     * fragment on every click and pass it to actv.putFragment, so repeated taps build new
     * instances rather than reusing one. The terms row builds and shows a dialog locally, without
     * involving actv.
     */
    @Override
    public void onClick(View v) {
        // Each case is an R.id constant compared against the clicked view's id. Ids not listed,
        // including any other view that might be given this listener, match no case and are
        // ignored.
        switch (v.getId()){
            case R.id.ln_perfil_dados:
                actv.putFragment(new MeusDadosFragment());
                break;
            case R.id.ln_perfil_configuracao:
                // Follows the same pattern as the data row: a new instance per click, with
                // everything after the hand-off left to actv.putFragment.
                actv.putFragment(new ConfiguracoesFragment());
                break;
            case R.id.ln_perfil_termos:
                // A new Dialog is built on every tap, using the customDialog style. getActivity()
                // supplies its context, so this path expects the fragment to still be attached
                // when the click arrives.
                final Dialog dialog = new Dialog(getActivity(), R.style.customDialog);
                // requestWindowFeature must come before setContentView, because the framework
                // rejects window feature requests once content has been added. Swapping these two
                // lines makes the call fail at runtime.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_sim_nao);
                // Touching outside the dialog and pressing back both close it, so the Ok button is
                // not the only way out.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                // The two-button dialog_sim_nao layout is reused here. The first button is
                // relabelled "Ok" and the second is hidden with GONE, which, unlike INVISIBLE,
                // also gives up the space it would occupy.
                Button btn_sim = dialog.findViewById(R.id.dialog_btn_sim);
                btn_sim.setText("Ok");
                Button btn_nao = dialog.findViewById(R.id.dialog_btn_nao);
                btn_nao.setVisibility(View.GONE);
                // The title and message views are found inside the dialog's own content, so these
                // lookups must come after setContentView or they return null.
                TextView txv_titulo = dialog.findViewById(R.id.dialog_sim_nao_txt_titulo);
                txv_titulo.setText("Termos de uso");
                TextView mensagem = dialog.findViewById(R.id.dialog_txt_mensagem);
                // getTermos returns HTML markup, and Html.fromHtml turns its <p> tags into styled
                // text with paragraph breaks. Setting the raw string instead would show the tags
                // literally.
                mensagem.setText(Html.fromHtml(getTermos()));
                // The message container is made visible explicitly, so the terms show regardless
                // of the visibility that container has in the shared layout.
                dialog.findViewById(R.id.linear_mensagem).setVisibility(View.VISIBLE);
                // The listener only dismisses the dialog and records nothing, such as acceptance
                // of the terms. Because it captures dialog from the enclosing method, the local is
                // declared final.
                btn_sim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // show() is called only after every view in the dialog has been configured, so the
                // user never sees the layout's default texts or the second button.
                dialog.show();
                break;
        }
    }

    /**
     * Returns the terms as one HTML string built only from literals. Java folds a concatenation of
     * string literals into a single compile-time constant, so calling this method does no string
     * building at run time.
     */
    private String getTermos() {
        // The "\n" pieces between paragraphs are whitespace to the HTML parser and add no visible
        // line; the breaks on screen come only from the <p> elements, so spacing changes must be
        // made with tags. Items 1.1 and 1.2 share one <p> and render as a single paragraph. The \"
        // escapes around Conteúdo are Java escapes and reach the HTML as plain quote marks.
        return "" +
                "<p>Termo de Adesão, Uso e Condições</p>\n" +
                "\n" +
                "<p>Leia com atenção os termos e condições.</p>\n" +
                "\n" +
                "<p>Ao se cadastrar no 100% OFF você ESTÁ DE ACORDO COM AS CONDIÇÕES E TERMOS do Aplicativo. Note que a recusa destes Termos do Aplicativo o impedirá de usufruir o Aplicativo e suas disposições.</p>\n" +
                "\n" +
                "<p>1. SERVIÇOS OFERECIDOS</p>\n" +
                "\n" +
                "<p>1.1 Este TERMO se aplica para regular o uso do serviço oferecido pelo 100% OFF aos USUÁRIOS, qual seja, o de possibilitar a escolha, pelos USUÁRIOS, dos ESTABELECIMENTOS cadastrados e, via on-line, efetivar solicitações para a aquisição dos serviços e produtos dos inúmeros gêneros fornecidos pelos ESTABELECIMENTOS, de acordo com a promoção disponibilizada, sendo possível, igualmente, aos USUÁRIOS, a efetivação do pagamento do preço dos produtos via on-line. " +
                "1.2 O serviço do 100% OFF consiste, portanto, em aproximar, através do nosso aplicativo, os USUÁRIOS e os ESTABELECIMENTOS cadastrados, possibilitando que os USUÁRIOS após o pagamento de um determinado produto ou serviço vinculado ao aplicativo, o recebimento gratuito do mesmo produto/serviço por mais uma única vez.</p>\n" +
                "\n" +
                "<p>1.3 Desde logo fica esclarecido ao USUÁRIO - o qual se declara ciente - que o serviço oferecido pelo 100% OFF se relaciona apenas à intermediação (com opção de pagamento on-line) para a comercialização de produtos e serviços vinculados ao aplicativo, não abarcando qualquer outro serviço/produto disponibilizado pelo ESTABELECIMENTO, bem como o preparo, embalagem, disponibilização e entrega física (via motoboy ou outros meios) dos produtos, sendo esses quatro itens de responsabilidade integral do ESTABELECIMENTO, a quem deverão ser direcionadas quaisquer reclamações acerca de problemas decorrentes de vício, defeito ou inexecução da feitura, preparo e entrega de produtos e ou serviços.</p>\n" +
                "\n" +
                "<p>1.4 O USUÁRIO está ciente e concorda que os serviços são fornecidos na forma como se encontram disponibilizados.</p>\n" +
                "\n" +
                "<p>1.5 O USUÁRIO fica desde logo informado e concorda que os serviços deste Site estarão disponíveis 24 (vinte e quatro) horas por dia, 7 (sete) dias por semana, mas que por motivos alheios à vontade do 100% OFF, incluindo, mas não se limitando à caso fortuito, força maior, e manutenção dos servidores, os mesmo poderão estar indisponíveis para consultas pelo USUÁRIO.</p>\n" +
                "\n" +
                "<p>2. CADASTRO</p>\n" +
                "\n" +
                "<p>2.1 O USUÁRIO, para utilizar os serviços acima descritos, deverá ter capacidade jurídica para atos civis e deverá, necessariamente, prestar as informações exigidas no CADASTRO, assumindo integralmente a responsabilidade (inclusive cível e criminal) pela exatidão e</p>\n" +
                "\n" +
                "<p>veracidade das informações fornecidas no CADASTRO, que poderá ser verificado, a qualquer momento, pelo 100% OFF.</p>\n" +
                "\n" +
                "<p>2.1.1 Em caso de informações incorretas, inverídicas ou não confirmadas, bem assim na hipótese da negativa em corrigi-las ou enviar documentação que comprove a correção, o 100% OFF se reserva o direito de não concluir o cadastramento em curso ou, ainda, de bloquear o cadastro já existente, impedindo o USUÁRIO de utilizar os serviços on-line até que, a critério do 100% OFF, a situação de anomalia esteja regularizada. O 100% OFF reserva o direito de impedir, a seu critério, novos CADASTROS, ou cancelar os já efetuados, em caso de ser detectada anomalia que, em sua análise, seja revestida de gravidade ou demonstre tentativa deliberada de burlar as regras aqui descritas, obrigatórias para todos os USUÁRIOS. Também agirá o 100% OFF de tal forma caso verifique descumprimento, pelo USUÁRIO, de qualquer obrigação prevista no presente TERMO.</p>\n" +
                "\n" +
                "<p>2.2 Efetuado, com sucesso, o CADASTRO, o USUÁRIO terá acesso aos serviços por meio de login e senha, dados esses que são pessoais, intransferíveis, se compromete a não divulgar a terceiros, ficando sob sua exclusiva responsabilidade qualquer solicitação de serviço que seja feita com o uso de login e senha de sua titularidade.</p>\n" +
                "\n" +
                "<p>3. OBRIGAÇÕES DO USUÁRIO</p>\n" +
                "\n" +
                "<p>3.1 Efetuado com sucesso o CADASTRO do USUÁRIO, este se obriga a não divulgar a terceiros login e senha de acesso, nem permitir o uso de tais informações por terceiros, responsabilizando-se pelas consequências do uso de login e senha de sua titularidade.</p>\n" +
                "\n" +
                "<p>3.2 É obrigação do USUÁRIO fornecer informações cadastrais totalmente verídicas e exatas, responsabilizando-se exclusiva e integralmente (em todas as searas jurídicas) por todo o conteúdo por si informado no item CADASTRO, mantendo atualizado e confirmado o endereço para entrega dos produtos encomendados.</p>\n" +
                "\n" +
                "<p>3.3 O USUÁRIO se obriga, também, a pagar integralmente o preço dos produtos e serviços por si solicitados ou encomendados ao ESTABELECIMENTO e efetivamente a si entregues, ou a terceiros por sua ordem, seja pela modalidade on-line, seja por qualquer outra forma, diretamente ao portador dos produtos encomendados por meio deste site.</p>\n" +
                "\n" +
                "<p>3.4 O USUÁRIO que seja menor de 18 anos de idade está ciente de que não poderá encomendar e adquirir, em qualquer hipótese, produtos alcoólicos, responsabilizando-se pela correta informação de sua idade no item CADASTRO.</p>\n" +
                "\n" +
                "<p>3.5 O USUÁRIO declara, reconhece e aceita como de sua responsabilidade e risco de operar o sistema e utilizar os serviços. O USUÁRIO atesta que utiliza sua própria escolha livre e desimpedida para participar voluntariamente nesta atividade. O USUÁRIO se compromete a tomar o devido cuidado durante a compartilhamento, participação, uso e/ou operação dos serviços. O USUÁRIO reconhece, compreende e tem consciência de todos os riscos que se relacionam ao uso dos SERVIÇOS e PRODUTOS.</p>\n" +
                "\n" +
                "<p>3.6 O 100% OFF, não se responsabilizará, em hipótese alguma, por roubo, perdas ou danos relacionados ao uso dos serviços e produtos nos estabelecimentos.</p>\n" +
                "\n" +
                "<p>3.7 O USUÁRIO isenta o 100% OFF de toda responsabilidade, a qualquer título, por quaisquer danos, tais como danos materiais, pessoais, morais, estéticos, que venha a causar a si ou a terceiros, ou que venha a sofrer em razão de quaisquer eventos ocorridos ou relacionados ao uso do aplicativo ou dos serviços e produtos disponibilizados pelos estabelecimentos aderentes a este aplicativo.</p>\n" +
                "\n" +
                "<p>4. OBRIGAÇÕES DO 100% OFF</p>\n" +
                "\n" +
                "<p>4.1. Disponibilizar no site espaço virtual que permita ao USUÁRIO devidamente cadastrado efetivar pedidos de compra de gêneros de produtos e serviços anunciados e comercializados pelos ESTABELECIMENTOS aderentes ao aplicativo e, também, disponibilizar ao USUÁRIO meios de pagamento do preço dos produtos on-line.</p>\n" +
                "\n" +
                "<p>4.2 Proteger, por meio de armazenamento em servidores ou quaisquer outros meios magnéticos de alta segurança, a confidencialidade de todas as informações e cadastros relativos aos USUÁRIOS, assim como valores atinentes às operações financeiras advindas da operacionalização dos serviços previstos no presente TERMO. Contudo, não responderá pela reparação de prejuízos que possam ser derivados de apreensão e cooptação de dados por parte de terceiros que, rompendo os sistemas de segurança, consigam acessar essas informações.</p>\n" +
                "\n" +
                "<p>4.3 O 100% OFF poderá fornecer as informações do USUÁRIO para terceiros nos seguintes casos: I - por determinação Judicial; II - em atendimento a requerimento do Ministério Público ou Policial; III - para garantir a não violação de direitos de terceiros; IV - para garantir a observância pelos USUÁRIOS deste Termo de Adesão, Uso e Condições.</p>\n" +
                "\n" +
                "<p>5. MODIFICAÇÕES DESTE TERMO</p>\n" +
                "\n" +
                "<p>5.1 O presente TERMO DE USO poderá, a qualquer tempo, ter seu conteúdo, ou parte dele, modificados para adequações e inserções, tudo com vistas ao aprimoramento dos serviços disponibilizados.</p>\n" +
                "\n" +
                "<p>6. CANAL DE COMUNICAÇÃO</p>\n" +
                "\n" +
                "<p>6.1. Para estabelecer contato entre 100% OFF e o USUÁRIO fica disponibilizado o endereço eletrônico deste link da intenet, sendo certo que o USUÁRIO se obriga, igualmente, a manter em seu cadastro endereço eletrônico atual por intermédio do qual se farão as comunicações a ele dirigidas pelo 100% OFF, desde logo emprestando-se validade jurídica e efetividade a esse meio eletrônico de troca de informações recíprocas.</p>\n" +
                "\n" +
                "<p>7. DIREITO AUTORAL E RESTRIÇÕES DE USO</p>\n" +
                "\n" +
                "<p>7.1 O USUÁRIO reconhece e concorda que todo o conteúdo dos Sites de internet publicados pelo 100% OFF, é protegido pela Lei de Direito Autoral (Lei 9.610/98), bem como tratados internacionais aplicáveis a matéria. Nesse sentido, o USUÁRIO se compromete a respeitar tais direitos, bem como se obriga a utilizar os SERVIÇOS apenas para fins de consulta e uso particular, SENDO EXPRESSAMENTE VEDADA A UTILIZAÇÃO DOS SERVIÇOS PARA QUAISQUER OUTROS FINS, SEM PRÉVIA E EXPRESSA AUTORIZAÇÃO DO 100% OFF</p>\n" +
                "\n" +
                "<p>7.2 O USUÁRIO não deve: (a) copiar, traduzir, modificar ou realizar trabalhos derivados do Conteúdo do Site e do Aplicativo ou de qualquer parte dele; (b) redistribuir, sublicenciar, alugar, publicar, vender, designar, arrendar, comercializar, transferir ou de outra maneira disponibilizar o Site e o Aplicativo ou o Conteúdo para terceiros; (c) fazer engenharia reversa, decompilar ou de outra maneira tentar extrair o código-fonte do Site e do Aplicativo ou de qualquer parte dele, a menos que isso seja expressamente permitido ou solicitado pelas leis aplicáveis; (d) usar o Site e o Aplicativo de forma a dar acesso a downloads ou feeds em massa de qualquer Conteúdo, incluindo, entre outros, coordenadas numéricas de latitude ou longitude, imagens e dados de mapa visíveis; (e) excluir, mascarar ou de outra maneira alterar qualquer aviso ou link que apareça no Site e no Aplicativo ou no Conteúdo; ou (f) usar o Site e o Aplicativo para criar um banco de dados de lugares ou outras informações de listagens de locais.</p>\n" +
                "\n" +
                "<p>7.3 O USUÁRIO concorda em se responsabilizar por sua própria conduta e por todo o conteúdo durante o uso do Site e do Aplicativo e por todas as consequências deles advindas. A título de exemplo, e não como uma limitação, o USUÁRIO concorda que, ao usar o Site e o Aplicativo ou o seu Conteúdo, não irá: (a) difamar, ofender, importunar, perseguir, ameaçar ou de outra maneira violar os direitos legais (os direitos de privacidade e publicidade, por exemplo) de terceiros; (b) fazer upload, postar, enviar por e-mail, transmitir ou divulgar qualquer conteúdo impróprio, difamatório, obsceno ou ilegal; (c) fazer upload, postar, transmitir ou disponibilizar qualquer conteúdo que infrinja qualquer patente, marca registrada, direito autoral, segredo comercial ou outro direito de propriedade de terceiros, salvo se o USUÁRIO for o proprietário dos respectivos direitos ou tiver permissão do proprietário ou outra justificativa legal para usar o referido conteúdo; (d) fazer upload, postar, enviar por e-mail, transmitir ou disponibilizar mensagens que promovam esquemas em pirâmide, correntes ou mensagens ou propagandas inoportunas; (e) fazer upload, postar, enviar por e-mail, transmitir ou disponibilizar qualquer outro conteúdo, mensagem ou comunicação proibidos pela lei aplicável, pelos Termos ou por qualquer política ou diretriz aplicável dos Produtos; (f) assumir a identidade de outra pessoa ou entidade, ou falsificar ou excluir qualquer atribuição de autor ou designação de proprietário ou rótulo de origem ou fonte do Conteúdo, software ou outro material; (g) restringir ou impedir que outro usuário use ou aproveite os Produtos ou os serviços do Site e do Aplicativo; (h) usar qualquer robô, indexador, aplicativo de pesquisa/recuperação de sites ou outro dispositivo para recuperar ou indexar qualquer parte dos serviços do Site e do Aplicativo ou do Conteúdo ou coletar informações sobre os usuários para qualquer finalidade não autorizada; (i) promover lesões ou danos físicos contra qualquer grupo ou indivíduo; ou (j) transmitir vírus, worms, defeitos, cavalos de Tróia ou qualquer item de natureza destrutiva.</p>\n" +
                "\n" +
                "<p>7.4. O Aplicativo permite que o USUÁRIO acesse e veja uma variedade de conteúdo, inclusive, sem limitações, imagens fotográficas, textos, dados de mapas e terrenos, listagens de empresas, comentários, tráfego e outras informações relacionadas fornecidas pelo 100% OFF, seus licenciantes e seus usuários (o \"Conteúdo\"). O USUÁRIO entende e concorda com o seguinte: (a) dados de mapas, trânsito, rotas e Conteúdo relacionado são fornecidos somente para fins de referência e o 100% OFF se exime de qualquer tipo de responsabilidade no que se refere aos serviços prestados. Ademais, é possível que as condições do tempo, obras, interdições ou outros eventos alterem as condições das estradas ou as rotas sejam diferentes dos resultados do mapa. O USUÁRIO deve usar o bom senso ao usar esse Conteúdo; (b) imagens, textos e conteúdos de terceiros são fornecidos sem qualquer tipo de responsabilidade por parte do 100% OFF. O USUÁRIO poderá ser responsabilizado por qualquer cópia ou divulgação não autorizada do Conteúdo.</p>\n" +
                "\n" +
                "<p>8. ANUNCIANTES</p>\n" +
                "\n" +
                "<p>8.1 O USUÁRIO concorda e reconhece que o 100% OFF disponibiliza para o USUÁRIO tão somente os serviços discriminados neste Termo. Assim sendo, eventuais negociações ou participações do USUÁRIO, em promoções veiculadas por anunciantes, presentes no Site onde são acessados os serviços, incluindo pagamento ou entrega de bens e serviços, condições, garantias e apresentações associadas a tal negociação, ocorrem exclusivamente, por conta e responsabilidade do USUÁRIO, do anunciante e dos prestadores dos serviços. O USUÁRIO concorda que o 100% OFF não é responsável por quaisquer prejuízos originários da falha ou falta de qualquer serviço/produto disponibilizado pelos anunciantes.</p>\n" +
                "\n" +
                "<p>9. LINKS</p>\n" +
                "\n" +
                "<p>9.1 O USUÁRIO RECONHECE E CONCORDA QUE O 100% OFF NÃO SERÁ RESPONSÁVEL, PELO CONTEÚDO, PROPAGANDA, PRODUTOS, SERVIÇOS OU OUTROS MATERIAIS CONTIDOS OU DISPONIBILIZADOS PELOS ANUNCIANTES, ATRAVÉS DE LINKS CONTIDOS NO SITE, NO APLICATIVO OU ONDE O SERVIÇO ESTÁ SENDO DISPONIBILIZADO.</p>\n" +
                "\n" +
                "<p>10. GARANTIA LIMITADA</p>\n" +
                "\n" +
                "<p>10.1 O USUÁRIO DECLARA CIÊNCIA E CONCORDA QUE OS SERVIÇOS SÃO DISPONIBILIZADOS GRATUITAMENTE.</p>\n" +
                "\n" +
                "<p>11. RESPONSABILIDADE</p>\n" +
                "\n" +
                "<p>11.1 o 100% OFF não poderá ser responsabilizado por qualquer falha ou não funcionamento dos serviços provenientes de terceiros ou decorrentes de caso fortuito ou força maior.</p>\n" +
                "\n" +
                "<p>12. DA PROTEÇÃO DE DADOS</p>\n" +
                "\n" +
                "<p>12.1 O 100% OFF irá processar e utilizar os dados dos USUÁRIOS obtidos e necessários para a prestação dos serviços. À proteção de dados dos USUÁRIOS serão aplicadas as regras da política de privacidade do 100% OFF</p>\n" +
                "\n" +
                "<p>12.2 O 100% OFF tomará todas as medidas possíveis para manter a confidencialidade e a segurança descritas nesta cláusula, porém não responderá por prejuízo que possa ser derivado da violação dessas medidas por parte de terceiros que utilizem as redes públicas ou a internet para acessar as informações de USUÁRIOS.</p>\n" +
                "\n" +
                "<p>13. DISPOSIÇÕES GERAIS</p>\n" +
                "\n" +
                "<p>13.1 Na hipótese de qualquer uma das disposições deste contrato vir a ser considerada contrária à lei brasileira, por qualquer autoridade governamental ou decisão judicial, as demais disposições não afetadas continuarão em vigor e as partes deverão alterar este instrumento de forma a adequá-lo a tal lei ou à decisão judicial.</p>\n" +
                "\n" +
                "<p>13.2. O USUÁRIO autoriza o 100% OFF a utilizar recursos de envio de mensagens eletrônicas para o endereço do e-mail e/ou número do telefone celular do USUÁRIO, necessários a execução dos serviços contratados.</p>\n" +
                "\n" +
                "<p>14. ACEITAÇÃO DO TERMO DE USO</p>\n" +
                "\n" +
                "<p>14.1 O USUÁRIO declara ter lido, entendido e que aceita todas as regras, condições e obrigações estabelecidas no presente TERMO.</p>\n" +
                "\n" +
                "<p>15. FORO DE ELEIÇÃO</p>\n" +
                "\n" +
                "<p>15.1. As partes elegem como competente para dirimir eventuais controvérsias que venham a surgir da interpretação e do cumprimento do presente TERMO o foro da Comarca de São José do Rio Preto - São Paulo.</p>\n" +
                "\n" +
                "<p>16. DO CANCELAMENTO</p>\n" +
                "\n" +
                "<p>16.1. Nas hipóteses de caso fortuito ou força maior que impeça o usuário de usufruir dos produtos ou serviços pagos, o aplicativo permitirá que o usuário realize o cancelamento em até 7 dias após a realização da transação através de comunicado telefônico ao parceiro vendedor.</p>\n";
    }
}
