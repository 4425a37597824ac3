/*
 * Sends a POST with form parameters through Volley, parses the body with Gson into the given model
 * class and passes the result to the caller's listener. Failures are logged and shown in an Alert,
 * with a network-specific message when the host can't be resolved. A progress view is shown when
 * the request is built and hidden after the response is parsed, as selected by controle_progress.
 */
package br.com.cylalio.cemoff.volley;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.util.Alert;
import br.com.cylalio.cemoff.util.Util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class VolleyRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Response.Listener<T> listener;
    private final Class<T> model;
    private final HashMap<String, String> params;
    private View progress;
    private int controle_progress;
    private String url;
    private Handler handler;

    public VolleyRequest(String url, final HashMap<String, String> params, Class<T> model, View progress, int
            controle_progress, final Context ctx, Response.Listener<T> listener) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The cause's text begins with its class name, which the checks below match on;
                // with no cause, the default message is used.
                String erro = volleyError.getCause() != null ? volleyError.getCause().toString() : "Erro " +
                        "desconhecido";
                Log.e("volley_request", erro);
                volleyError.printStackTrace();

                String mensagem = ctx.getResources().getString(R.string.erro_padrao);
                if (erro.contains("UnknownHostException"))
                    mensagem = ctx.getResources().getString(R.string.erro_internet);
                else if (erro.contains("JsonSyntaxException"))
                    mensagem = ctx.getResources().getString(R.string.erro_padrao);

                Alert.showText(ctx, mensagem);
            }
        });

        // controle_progress picks the progress steps: 1 shows here and hides after parsing, -1
        // only shows, -2 only hides, and any other value touches nothing.
        if (controle_progress == 1 || controle_progress == -1)
            Util.handleProgress(true, progress);

        // The Handler binds to the constructing thread's looper, and that thread also touches the
        // progress view, so construction belongs on the main thread; parsing runs on a Volley
        // worker thread and posts back through this.
        handler = new Handler();

        this.model = model;
        this.progress = progress;
        this.listener = listener;
        this.params = params;
        this.url = url;
        this.controle_progress = controle_progress;
    }

    @Override
    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            String txt_params = params != null ? params.toString() : "";
            Log.i("volley_request_env", "url:" + url + " - params:" + txt_params);
            Log.i("volley_request_ret", Util.s(json));

            // A body that isn't valid JSON for the model throws JsonSyntaxException, which becomes
            // a ParseError that reaches the error listener in the constructor.
            return Response.success(gson.fromJson(json, model), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        } finally {
            // Progress is hidden on the main thread, whatever the outcome
            if (controle_progress == 1 || controle_progress == -2)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Util.handleProgress(false, progress);
                    }
                });
        }
    }
}
