/*
 * Shows a grid of module tiles and opens the screen that belongs to the tapped tile. addData
 * builds one SelectModuleEntity per index from the two parallel arrays, and the adapter shows them
 * in that order. An item click passes its position to statrActivity, which maps position 0 to
 * WitnessActivity and position 1 to FaceLicenceActivty.
 */
package com.quanovex.idauthentication.ui.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.SelectModuleEntity;
import com.quanovex.idauthentication.ui.adapter.SelectModuleAdapter;
import com.quanovex.idauthentication.ui.view.ModuleItemDecoration;
import com.quanovex.idauthentication.ui.view.RecyclerViewExt;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName SelectModuleActivity
 * Function : 模块选择界面
 */

public class SelectModuleActivity extends BaseActivity {
    /**
     * MODULE_NAME and ICO are parallel arrays. Index i gives both the tile's label and its icon,
     * and it is also the position that statrActivity switches on. addData loops over
     * MODULE_NAME.length, so ICO must be at least as long, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private final String[] MODULE_NAME = {"人证比对", "授权"};
    private final int[] ICO = {R.mipmap.ic_witness, R.mipmap.ic_licence};

    private Context context;
    private SelectModuleAdapter adapter;

    private RecyclerViewExt moduleRecycler;

    @Override
    public int initLayoutView() {
        return R.layout.activity_select_module;
    }

    @Override
    public void initView() {
        moduleRecycler = (RecyclerViewExt) findViewById(R.id.recycler_selectModule_module);
        // Six columns per row. The two entries fill the first two cells of a single row.
        moduleRecycler.setLayoutManager(new GridLayoutManager(this, 6));
    }

    @Override
    public void initViewListener() {
        moduleRecycler.setOnItemClickListener(new RecyclerViewExt.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // The position is the adapter index, which equals the array index used in addData.
                statrActivity(position);
            }

            // Long presses are received but do nothing.
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {

            }
        });
    }

    @Override
    public void initData() {
        context = this;
        adapter = new SelectModuleAdapter(context);
        // The data is set before the adapter is attached, so the grid appears already filled.
        adapter.setData(addData());
        moduleRecycler.addItemDecoration(new ModuleItemDecoration());
        moduleRecycler.setAdapter(adapter);
    }

    private List<SelectModuleEntity> addData() {
        List<SelectModuleEntity> entities = new ArrayList<>();
        // Example: i = 1 pairs "授权" with R.mipmap.ic_licence and makes the second tile.
        for (int i = 0; i < MODULE_NAME.length; i++) {
            SelectModuleEntity entity = new SelectModuleEntity();
            entity.setModuleName(MODULE_NAME[i]);
            entity.setIco(ICO[i]);
            entities.add(entity);
        }

        return entities;
    }

    /**
     * Any index other than 0 or 1 opens nothing. Both launches pass false, unlike the true that
     * SectionActivity passes to finish itself, so this picker stays underneath the opened screen.
     */
    private void statrActivity(int moduleIndex) {
        switch (moduleIndex) {
            case 0:
                mActivityUtil.startActivity(WitnessActivity.class, null, false);
                break;
            case 1:
                mActivityUtil.startActivity(FaceLicenceActivty.class, null, false);
                break;
        }
    }
}
