package kaixin.soundrecorder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog over a layout whose textView_canel and textview_ok taps go to the listener.
 */
public class TCirformDialog extends Dialog implements View.OnClickListener {

    public interface LeaveMyDialogListener {
        void onClick(View view);
    }

    private final LeaveMyDialogListener listener;

    /** width and height in pixels; 0 keeps the layout's own size. */
    public TCirformDialog(Context context, int width, int height, View layout, int style,
            LeaveMyDialogListener listener) {
        super(context, style);
        this.listener = listener;
        setContentView(layout);
        if (width > 0 && height > 0) {
            getWindow().setLayout(width, height);
        }
        layout.findViewById(R.id.textView_canel).setOnClickListener(this);
        layout.findViewById(R.id.textview_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
