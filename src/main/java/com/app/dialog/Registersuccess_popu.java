/*
 * Builds a full-screen PopupWindow from the popu_regidtersuccess layout as soon as an instance is
 * constructed, but nothing here shows it; whoever holds the public dialog field does that. A tap
 * on the popuregister_layout view or a back key on the content view dismisses it. The popup and
 * its content view are made focusable so that the content view can receive the back key at all.
 */
package com.app.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.niudaojia.R;

/**
 * Full-screen popup shown after registration. Each instance has its own inflater, layout and
 * window.
 */
public class Registersuccess_popu {
    private Context context;
    private LayoutInflater dialoginflater;
    private View dialoglayout;
    public PopupWindow dialog;

    public Registersuccess_popu(Context context){
        this.context=context;
        dialogpopu(context);
    }

    private void dialogpopu(Context context) {
        dialoginflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialoglayout = dialoginflater.inflate(R.layout.popu_regidtersuccess, null);
        // FILL_PARENT in both directions sizes the popup to its parent window, and turning
        // clipping off at the end lets it extend past the screen bounds instead of being pushed
        // inside them.
        dialog = new PopupWindow(dialoglayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setTouchable(true);
        dialog.setOutsideTouchable(true);
        // An empty BitmapDrawable background is what lets PopupWindow react to outside touches and
        // the back key on older Android versions, so it is set alongside setOutsideTouchable.
        dialog.setBackgroundDrawable(new BitmapDrawable());
        dialog.getContentView().setFocusableInTouchMode(true);
        dialog.getContentView().setFocusable(true);
        dialog.setClippingEnabled(false);
        //获取焦点
        dialog.setFocusable(true);
        LinearLayout  popuregister_layout=(LinearLayout)dialoglayout.findViewById(R.id.popuregister_layout);

        popuregister_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("text", "点击 ");

                dialog.dismiss();
            }
        });
        // This listener only fires while the content view holds focus, which the focusable
        // settings above make possible; returning true consumes the back key, and every other key
        // returns false.
        dialoglayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 捕获返回键，关闭弹窗
                boolean result = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialog.dismiss();
                        result = true;
                        break;
                }
                return result;
            }
        });
        // With the input method needed and adjust-resize, a soft keyboard resizes the popup's
        // content rather than covering it.
        dialog.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //重设软件盘的模式
        dialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

}
