/*
 * Binds a department's code and name into a list row. findViews looks up the code and name text
 * views plus a delete check box, which bind never touches.
 */
package com.quanovex.idauthentication.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.DepartmentEntity;

public class DepartmentHolder extends BaseHolder<DepartmentEntity> {
    private TextView codeView,nameView,parentCodeView;
    private CheckBox deleteCheckBox;
    public DepartmentHolder(View view) {
        super(view);
    }


    @Override
    public void findViews(View view) {
        codeView=(TextView)view.findViewById(R.id.txt_section_Code);
        nameView=(TextView)view.findViewById(R.id.txt_section_Name);
        deleteCheckBox=(CheckBox)view.findViewById(R.id.chk_section_delete);
    }

    /**
     * Code and name are rewritten on every call. The parent code is written only when its view
     * reference is non-null, so a null reference simply skips that field.
     */
    public void bind(DepartmentEntity departmentEntity, int position) {
        codeView.setText(departmentEntity.getDepartmentCode());
        nameView.setText(departmentEntity.getDepartmentName());
        // the parent code view is not looked up in findViews
        if (parentCodeView != null) {
            parentCodeView.setText(departmentEntity.getParentDepartmentCode());
        }
    }
}
