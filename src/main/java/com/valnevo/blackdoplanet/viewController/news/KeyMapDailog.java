package com.valnevo.blackdoplanet.viewController.news;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valnevo.blackdoplanet.R;

/**
 * 评论输入框: a bottom dialog with a text box and a send button. The write bar it belongs to is
 * hidden while the dialog shows. The text goes to the listener, which also dismisses the dialog.
 */
public class KeyMapDailog extends DialogFragment {
    private RelativeLayout rl_write;
    private SendBackListener sendBackListener;

    public interface SendBackListener {
        void sendBack(String inputText);
    }

    /** Only for the framework when it restores the dialog; such a copy has no listener. */
    public KeyMapDailog() {
    }

    public KeyMapDailog(RelativeLayout rl_write, SendBackListener sendBackListener) {
        this.rl_write = rl_write;
        this.sendBackListener = sendBackListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.nw5011_keymap_dialog, null);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            String text = et_content.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            } else if (sendBackListener != null) {
                sendBackListener.sendBack(text);
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        if (rl_write != null) {
            rl_write.setVisibility(View.INVISIBLE);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (rl_write != null) {
            rl_write.setVisibility(View.VISIBLE);
        }
    }
}
