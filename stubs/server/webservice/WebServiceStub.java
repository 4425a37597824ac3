/*
 * Stand-in for the app's web service (App.getHost(), a server that can't be had from here): a
 * small working server on the JDK's own HTTP server at 127.0.0.1, form-encoded POST in, JSON out,
 * serving every call the app makes from data.json beside it. Every answer carries status, msg and
 * retorno. Pedidos/Cartao stands in for the card billing: it refuses every card unless a test's
 * own call to aprovarCartoes(true) says otherwise.
 */
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebServiceStub {
    private static final String BASE = "/webservice/";

    private final HttpServer server;
    private final JsonObject data;
    private volatile boolean aprovarCartoes;

    /** Starts on a free port of 127.0.0.1 with a fresh copy of data.json. */
    public WebServiceStub() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/webservice/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(BASE, this::handle);
        server.start();
    }

    /** The value for App.getHost(): this server's base URL. */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    /** For a test's own call only: whether the billing approves the cards it is given. */
    public void aprovarCartoes(boolean aprovar) {
        aprovarCartoes = aprovar;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(BASE.length()).split("/");
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));

        JsonObject answer;
        synchronized (data) {
            answer = path.length < 2 ? null : answer(path[0] + "/" + path[1], path.length > 2 ? path[2] : "", params);
        }
        byte[] body = (answer == null ? erro("Chamada desconhecida") : answer).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String call, String id, Map<String, String> p) {
        switch (call) {
            case "Usuarios/login": {
                JsonObject u = find("usuarios", "email", p.get("email"));
                return u != null && str(u, "senha").equals(p.get("senha")) ? ok(u) : erro("Email ou senha incorretos.");
            }
            case "Usuarios/cadastrar": {
                if (find("usuarios", "email", p.get("email")) != null) return erro("Este email já está cadastrado.");
                JsonObject u = new JsonObject();
                u.addProperty("id", nextId("usuarios"));
                for (String k : new String[]{"nome", "email", "telefone", "senha"}) u.addProperty(k, p.get(k));
                u.addProperty("endereco", "");
                u.addProperty("cpf", "");
                data.getAsJsonArray("usuarios").add(u);
                return ok(u);
            }
            case "Usuarios/EsqueciSenha":
                return find("usuarios", "email", p.get("email")) != null ? ok(new JsonObject()) : erro("Email não cadastrado.");
            case "Usuarios/alterar": {
                JsonObject u = find("usuarios", "id", p.get("id"));
                JsonObject outro = find("usuarios", "email", p.get("email"));
                if (u == null) return erro("Usuário não encontrado.");
                if (outro != null && outro != u) return erro("Este email já está cadastrado.");
                for (String k : new String[]{"nome", "email", "telefone", "senha", "cpf", "endereco"}) {
                    if (p.containsKey(k)) u.addProperty(k, p.get(k));
                }
                return ok(u);
            }
            case "Produtos/categorias": {
                JsonArray categorias = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categorias")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("descontos", produtos(str(c, "id")).size());
                    categorias.add(c);
                }
                return ok(categorias);
            }
            case "Produtos/listar":
                return ok(produtos(id));
            case "Produtos/Detalhe": {
                JsonObject produto = find("produtos", "id", id);
                return produto != null ? ok(produto) : erro("Produto não encontrado.");
            }
            case "Pedidos/realizar":
                return realizar(p);
            case "Pedidos/Cartao":
                return cartao(p);
            case "Pedidos/cupons": {
                JsonArray cupons = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("cupons")) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "usuario").equals(p.get("usuario"))
                            && c.get("utilizado").getAsBoolean() == "sim".equals(p.get("utilizados"))) {
                        JsonObject produto = find("produtos", "id", str(c, "produto"));
                        JsonObject cupom = new JsonObject();
                        cupom.add("id", c.get("id"));
                        cupom.add("produto", produto.get("nome"));
                        cupom.add("validade", c.get("validade"));
                        for (String k : new String[]{"estabelecimento", "imagem", "detalhes", "validoem", "comousar"}) {
                            cupom.add(k, produto.get(k));
                        }
                        cupons.add(cupom);
                    }
                }
                return ok(cupons);
            }
            default:
                return null;
        }
    }

    private JsonObject realizar(Map<String, String> p) {
        JsonObject produto = find("produtos", "id", p.get("produto"));
        if (find("usuarios", "id", p.get("usuario")) == null || produto == null) return erro("Pedido inválido.");
        int qtd = Integer.parseInt(p.get("qtd"));
        if (qtd < 1 || qtd > produto.get("disponiveis").getAsInt()) return erro("Quantidade indisponível.");

        JsonObject pedido = new JsonObject();
        pedido.addProperty("id", nextId("pedidos"));
        pedido.addProperty("usuario", Integer.parseInt(p.get("usuario")));
        pedido.add("produto", produto.get("id"));
        pedido.addProperty("qtd", qtd);
        pedido.addProperty("valortotal", p.get("valortotal"));
        pedido.addProperty("pagamento", p.get("pagamento"));
        pedido.addProperty("pago", false);
        data.getAsJsonArray("pedidos").add(pedido);

        JsonObject retorno = new JsonObject();
        retorno.add("pedido", pedido.get("id"));
        return ok(retorno);
    }

    /** The billing stand-in: charges amount (in cents) for the order id, approved only when set. */
    private JsonObject cartao(Map<String, String> p) {
        JsonObject pedido = find("pedidos", "id", p.get("id"));
        if (pedido == null || !str(pedido, "usuario").equals(p.get("usuario")) || pedido.get("pago").getAsBoolean()) {
            return erro("Pedido inválido.");
        }
        if (Math.round(Double.parseDouble(str(pedido, "valortotal")) * 100) != Long.parseLong(p.get("amount"))) {
            return erro("O valor não confere com o pedido.");
        }
        if (!aprovarCartoes) return erro("Pagamento recusado pela operadora do cartão.");

        JsonObject produto = find("produtos", "id", str(pedido, "produto"));
        int qtd = pedido.get("qtd").getAsInt();
        produto.addProperty("disponiveis", produto.get("disponiveis").getAsInt() - qtd);
        produto.addProperty("vendidos", produto.get("vendidos").getAsInt() + qtd);
        pedido.addProperty("pago", true);

        Calendar validade = Calendar.getInstance();
        validade.add(Calendar.DAY_OF_MONTH, 30);
        JsonObject cupom = new JsonObject();
        cupom.addProperty("id", nextId("cupons"));
        cupom.add("usuario", pedido.get("usuario"));
        cupom.add("pedido", pedido.get("id"));
        cupom.add("produto", produto.get("id"));
        cupom.addProperty("validade", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(validade.getTime()));
        cupom.addProperty("utilizado", false);
        data.getAsJsonArray("cupons").add(cupom);

        JsonObject dados = new JsonObject();
        dados.add("id", cupom.get("id"));
        dados.add("validoem", produto.get("validoem"));
        dados.addProperty("observacoes", "Válido até " + str(cupom, "validade"));
        JsonObject retorno = new JsonObject();
        retorno.add("cupom", dados);
        return ok(retorno);
    }

    private JsonArray produtos(String categoria) {
        JsonArray produtos = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("produtos")) {
            if (str(e.getAsJsonObject(), "categoria").equals(categoria)) produtos.add(e);
        }
        return produtos;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private int nextId(String table) {
        int id = 0;
        for (JsonElement e : data.getAsJsonArray(table)) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        return id + 1;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JsonObject ok(JsonElement retorno) {
        return answer(true, "", retorno);
    }

    private static JsonObject erro(String msg) {
        return answer(false, msg, new JsonObject());
    }

    private static JsonObject answer(boolean status, String msg, JsonElement retorno) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        answer.add("retorno", retorno);
        return answer;
    }
}
