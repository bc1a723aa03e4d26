/*
 * Fills a module-picker row with an icon and a module name, and sets both on every bind call.
 */
package com.quanovex.idauthentication.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.SelectModuleEntity;

public class SelectModuleHolder extends BaseHolder<SelectModuleEntity> {
    private TextView moduleView;
    private ImageView icoView;

    public SelectModuleHolder(View view) {
        super(view);
    }

    @Override
    public void findViews(View view) {
        moduleView=view.findViewById(R.id.txt_selectModuleAdapter_module);
        icoView=view.findViewById(R.id.img_selectModuleAdapter_ico);
    }

    public void bind(SelectModuleEntity entity, int position) {
        // getIco supplies a drawable resource id, which setImageResource loads into the image
        // view.
        icoView.setImageResource(entity.getIco());
        moduleView.setText(entity.getModuleName());
    }
}
