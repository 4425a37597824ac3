/*
 * Shows modal dialogs built from the dialog_sim_nao layout. ConfirmationDialog wires a yes and a
 * no button and shows itself during construction, while the private AlertDialog wraps one with the
 * no button hidden and the yes button relabelled OK to give a one-button notice. The static
 * showText overloads are the entry points, choosing plain or HTML text, and the ones without a
 * title use "Atenção!". Back presses and outside touches don't close the dialog, so the user
 * closes it with a button, which runs its callback and then dismisses.
 */
package br.com.cylalio.cemoff.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import br.com.cylalio.cemoff.R;

public class Alert {
    public static void showText(Context ctx, String title, String message) {
        new AlertDialog(ctx, title, message, null).show();
    }

    public static void showText(Context ctx, String message) {
        new AlertDialog(ctx, "Atenção!", message, null).show();
    }

    public static void showText(Context ctx, Spanned message) {
        new AlertDialog(ctx, "Atenção!", null, message).show();
    }

    public static void showText(Context ctx, String title, Spanned message) {
        new AlertDialog(ctx, title, null, message).show();
    }

    /**
     * Subclasses must supply sim(); nao() does nothing unless a subclass in this package overrides
     * it.
     */
    public static abstract class ConfirmationDialog {

        private Dialog dialog;
        private Button btn_sim, btn_nao;

        protected abstract void sim();

        void nao() {
        };

        public ConfirmationDialog(Context ctx, String titulo, String mensagem) {
            create(ctx, titulo, mensagem, null);
        }

        public ConfirmationDialog(Context ctx, String titulo, String mensagem, Spanned mensagem_html) {
            create(ctx, titulo, mensagem, mensagem_html);
        }

        /**
         * Both constructors run this, so the dialog is already on screen when construction
         * returns, and a later show() call shows it again.
         */
        private void create(Context ctx, String titulo, String mensagem, Spanned mensagem_html) {
            dialog = new Dialog(ctx, R.style.customDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_sim_nao);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            btn_sim = dialog.findViewById(R.id.dialog_btn_sim);
            btn_nao = dialog.findViewById(R.id.dialog_btn_nao);

            TextView tvTitulo = dialog.findViewById(R.id.dialog_sim_nao_txt_titulo);
            tvTitulo.setText(titulo);

            TextView tvMensagem = dialog.findViewById(R.id.dialog_txt_mensagem);
            // A non-empty plain message wins over the HTML one; when both are null or empty, the
            // message container's visibility stays as the layout sets it.
            if (mensagem != null && !mensagem.isEmpty()) {
                tvMensagem.setText(mensagem);
                dialog.findViewById(R.id.linear_mensagem).setVisibility(View.VISIBLE);
            } else if (mensagem_html != null) {
                tvMensagem.setText(mensagem_html);
                dialog.findViewById(R.id.linear_mensagem).setVisibility(View.VISIBLE);
            }

            btn_sim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs before dismissal, so if it throws, the dialog stays open.
                    sim();
                    dismiss();
                }
            });

            btn_nao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nao();
                    dismiss();
                }
            });
            show();
        }

        /**
         * Keeps the soft keyboard hidden when the dialog appears; getWindow() can return null,
         * hence the check.
         */
        public void show() {
            Window window = dialog.getWindow();
            if (window != null)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            dialog.show();
        }

        void dismiss() {
            dialog.dismiss();
        }

        Button getButtonSim() {
            return this.btn_sim;
        }

        Button getButtonNao() {
            return this.btn_nao;
        }
    }

    private static class AlertDialog {
        private ConfirmationDialog dialog;

        AlertDialog(Context ctx, String titulo, String mensagem, Spanned mensagem_html) {
            // sim() is called only from the button's click handler, after this constructor has
            // finished, so ok() runs on a fully built AlertDialog.
            dialog = new ConfirmationDialog(ctx, titulo, mensagem, mensagem_html) {
                @Override
                protected void sim() {
                    ok();
                }
            };
            dialog.getButtonSim().setText("OK");
            dialog.getButtonNao().setVisibility(View.GONE);
        }

        void ok() {

        }

        void show() {
            dialog.show();
        }

        void dismiss() {
            dialog.dismiss();
        }
    }
}
