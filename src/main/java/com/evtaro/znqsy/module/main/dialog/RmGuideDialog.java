/*
 * Full-screen, untitled guide overlay shown as a DialogFragment. newInstance stores a type number
 * in the arguments, and onCreateView picks the guide image from it. Outside touches are ignored,
 * so tapping the image is the way to close it.
 */
package com.evtaro.znqsy.module.main.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evtaro.znqsy.R;

public class RmGuideDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The type travels in the arguments Bundle so it survives the fragment being recreated. Types
     * 1 and 3 show the fast guide image and 2 shows the other one; any other value keeps the
     * layout's default image.
     */
    public static RmGuideDialog newInstance(int  type) {
        RmGuideDialog dialog = new RmGuideDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        dialog.setArguments(bundle);
        return dialog;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This must run before super.onActivityCreated, which puts the content view into the
        // dialog, because requesting a window feature after content is added throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);     //使用不带默认标题栏的自定义布局文件
        super.onActivityCreated(savedInstanceState);
        // A transparent window background lets the layout draw itself without the default dialog
        // frame behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog fills the screen in both directions.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Outside touches do not close the guide; only the image click handled in onClick
        // dismisses it.
        getDialog().setCanceledOnTouchOutside(false);
        View view=inflater.inflate(R.layout.dialog_guide_rm,container);
        ImageView imageView = view.findViewById(R.id.img_guide);
        try {
            if (getArguments()!=null){
                // getInt returns 0 when the key is absent, and 0 matches no branch, so the default
                // image stays.
                int type = getArguments().getInt("type");
                if (type==1){
                    imageView.setImageResource(R.drawable.icon_rm_guide_fast);
                }else if (type==2){
                    imageView.setImageResource(R.drawable.icon_rm_guide_duab);
                }else if (type==3){
                    imageView.setImageResource(R.drawable.icon_rm_guide_fast);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        imageView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.img_guide){
            dismiss();
        }
    }
}
