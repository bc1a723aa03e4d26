/*
 * Lists witness records in pages of QUERY_NUMBER, lets the user filter them through a query
 * dialog, pick and delete them in bulk, and export the current result to an .xls file. Every
 * listing request goes through the ConfigBuilder held in idCardInfoSQLPresenterAPI with an operate
 * code. The reply arrives in requestSuccess as a map whose records fill the RecordAdapter and
 * whose total goes to recordTxt. The fields operated and queryCondition remember the active
 * listing, so scroll paging, a new query and export all ask for the same set. The scroll
 * listener's currentPage decides whether a reply replaces the list and clears the picks in
 * deletes, and the static AppState.deleteMode flag, toggled here, marks delete mode.
 */
package com.quanovex.idauthentication.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudwalk.libproject.progressHUD.CwProgressHUD;
import cn.cloudwalk.libproject.util.FileUtil;
import cn.cloudwalk.libproject.util.ToasterUtil;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.activity.base.DialogResultListener;
import com.quanovex.idauthentication.api.card.ConfigBuilder;
import com.quanovex.idauthentication.bean.WitnessRecordEntity;
import com.quanovex.idauthentication.task.WitnessRecordTask;
import com.quanovex.idauthentication.ui.adapter.RecordAdapter;
import com.quanovex.idauthentication.ui.fragment.IdCardDeleteDialog;
import com.quanovex.idauthentication.ui.fragment.IdCardInfoDialog;
import com.quanovex.idauthentication.ui.fragment.IdCardQueryDialog;
import com.quanovex.idauthentication.ui.view.EndlessScrollListener;
import com.quanovex.idauthentication.ui.view.RecyclerItemDecoration;
import com.quanovex.idauthentication.ui.view.RecyclerItemTouchListener;
import com.quanovex.idauthentication.ui.view.RecyclerViewExt;
import com.quanovex.idauthentication.utils.JxlCreate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IDCardInfoActivity extends BaseActivity implements View.OnClickListener, ResultCallback,DialogResultListener  {//记录查询页面
    /**
     * Id given to the query dialog; resultDialogInfo uses it to recognise a query result, while
     * any other dialog id runs operate 3 instead.
     */
    private  final  int QUERY_INDEX=0x001;
    /**
     * It is both the limit of every paged request and the first page size; export ignores it and
     * uses the displayed total.
     */
    private  static final int QUERY_NUMBER=50;//每次查询条数

    private Context context;
    /**
     * Non-cancellable spinner shown only while an export runs.
     */
    CwProgressHUD processDialog;

    private IdCardInfoDialog idCardInfoDialogFragment;//记录弹出信息
    private IdCardDeleteDialog idCarddeleteDialogFragment;//记录删除弹出信息
    private IdCardQueryDialog idCardInfoQueryDialogFragment;//查询弹出信息
    private View query_view;//查询模板页面

    private CheckBox chk_delete;

    private EditText edit_query;//可编辑查询框
    private RecyclerViewExt mRecyclerView;//记录列表
    private RecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener endLessOnScrollListener;//滚动监听
    private ProgressBar loadingProgress;//加载中进度条

    private RelativeLayout returnRLayout;
    private TextView txt_delete,txt_query,recordTxt,txt_export;//记录
    private Button btn_no,btn_ok;
    /**
     * Listing operate code: 5 when the screen opens, 6 once a query has been made; onLoadMore and
     * export reuse it so they follow the active filter.
     */
    private  int operated;//操作
    /**
     * One builder is reused for the initial load, paging, queries and batch delete; each use sets
     * operate, value, start and limit before execute.
     */
    private ConfigBuilder idCardInfoSQLPresenterAPI;
    /**
     * Written by ExportTask.doInBackground and read back in onPostExecute for the success toast.
     */
    String filePath;
    /**
     * Set by mkdir during onCreate and passed to excelCreate.
     */
    private  String publicFilePath;//共有路径

    private int tag;

    /**
     * Null until the query dialog returns; it is sent as the value of the first load and reused
     * for later pages and export.
     */
    private Object queryCondition;

    /**
     * Codes of the checked records; it is rebuilt by the select-all box and cleared whenever a
     * result replaces the list, so it only holds picks from the current view.
     */
    private List<Long> deletes=new ArrayList<>();

    @Override
    public int initLayoutView() {
        return R.layout.activity_cardinfo;
    }
    @Override
    public void initView() {//初始界面中一些东西
        mRecyclerView = (RecyclerViewExt) findViewById(R.id.recycler_idCardInfo);
        returnRLayout = (RelativeLayout) findViewById(R.id.rlayout_idCardInfo_return);
        loadingProgress=(ProgressBar) findViewById(R.id.progress_idCardInfo_loading);
        // The same manager is handed to the EndlessScrollListener in initViewListener.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        idCardInfoQueryDialogFragment=new IdCardQueryDialog();
        idCardInfoQueryDialogFragment.setDialogId(QUERY_INDEX);
        txt_delete=(TextView) findViewById(R.id.txt_idcardInfo_delete);
        txt_query=(TextView) findViewById(R.id.txt_idCardInfo_query);
        chk_delete=(CheckBox) findViewById(R.id.chK_idCardInfo_all);//全选
        btn_no=(Button) findViewById(R.id.btn_idCardInfo_NO);//取消删除
        btn_ok=(Button) findViewById(R.id.btn_idCardInfo_submit);//删除
        txt_export=(TextView) findViewById(R.id.txt_idCardInfo_export);//导出数据
        recordTxt=(TextView) findViewById(R.id.txt_idCardInfo_record);
        // Built once here and shown each time an export starts.
        processDialog = CwProgressHUD.create(this)
                .setStyle(CwProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据导出中...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        txt_export.setOnClickListener(this);//导出数据
        txt_delete.setOnClickListener(this);//删除
        txt_query.setOnClickListener(this);//查询
        btn_no.setOnClickListener(this);//取消删除
        btn_ok.setOnClickListener(this);//删除
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills publicFilePath and creates that folder after the base onCreate.
        mkdir();
    }
    @Override
    public void initData() {//初始化
        context=this;
        operated=5;
        // deleteMode lives in the static AppState, so it is reset here to open the screen outside
        // delete mode whatever a previous visit left behind.
        AppState.deleteMode=false;
        idCardInfoDialogFragment = new IdCardInfoDialog();
        idCarddeleteDialogFragment = new IdCardDeleteDialog();
        adapter = new RecordAdapter(context);
        mRecyclerView.addItemDecoration(new RecyclerItemTouchListener(this));
        mRecyclerView.setAdapter(adapter);
        idCardInfoSQLPresenterAPI =new WitnessRecordTask(this);
        // The loading dialog shown here is closed by dismissLoading in requestSuccess.
        mActivityUtil.showDialog(context,"请稍后...");
        idCardInfoSQLPresenterAPI.setOperate(operated)
                .setStart(0)
                .setLimit(QUERY_NUMBER)
                .setValue(queryCondition)
                .execute();
    }
    @Override
    public void initViewListener() {//初始化监听
        returnRLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//返回主界面
                finish();
            }
        });
        mRecyclerView.setOnDoubleItemClickListener(new RecyclerViewExt.DoubleItemClickListener() {
            @Override
            public void onDoubleItemClick(RecyclerView.ViewHolder holder, int pos) {//双击显示照片
                idCardInfoDialogFragment.init(adapter.getItem(pos).getFaceImage(),adapter.getItem(pos).getPhotoImage());
                idCardInfoDialogFragment.show(getFragmentManager(), "IDCardInfoDialog");
            }
        });
        mRecyclerView.setOnItemClickListener(new RecyclerViewExt.ItemClickListener() {//点击选中事件
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int pos) {
                // Whether a tap picks the row depends on this row checkbox being visible; a tap
                // while it is hidden changes nothing.
                CheckBox chk= (CheckBox) holder.itemView.findViewById(R.id.chk_idCardInfo_delete);
                if(chk.getVisibility()==View.VISIBLE){//显示
                    // Any single toggle clears select-all; isCheck keeps that uncheck from clearing
                    // the other rows' picks, so only the tapped row changes.
                    isCheck=false;
                    chk_delete.setChecked(false);
                    isCheck=true;
                    if (adapter.getItem(pos).isDelete()){//已选中则取消
                        adapter.getItem(pos).setDelete(false);
                        deletes.remove(adapter.getItem(pos).getCode());
                    }else {
                        adapter.getItem(pos).setDelete(true);
                        deletes.add(adapter.getItem(pos).getCode());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int pos) {//点击删除事件
                // A long press opens the single-record delete dialog with that row's code, name
                // and time, whether or not delete mode is on.
                idCarddeleteDialogFragment.init(adapter.getItem(pos).getCode(),adapter.getItem(pos).getName(),adapter.getItem(pos).getInTime());
                idCarddeleteDialogFragment.show(getFragmentManager(), "IDCardDeleteDialog");
            }
        });
        chk_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//是否被选中
                if (!isCheck) return;//单行点击取消全选时保留已选
                List<WitnessRecordEntity> list=adapter.getItems();
                // The pick list is rebuilt, not merged: checking fills it with the code of each
                // loaded row and unchecking leaves it empty. With 120 rows loaded, checking gives
                // 120 codes; rows not yet paged in are never included.
                deletes.clear();
                for (int i=0;i<list.size();i++){
                    list.get(i).setDelete(isChecked);
                    if (isChecked){
                        deletes.add(list.get(i).getCode());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        endLessOnScrollListener=new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int startPager) {
                // The bar shown here is hidden again in requestSuccess.
                loadingProgress.setVisibility(View.VISIBLE);
                // startPager from the scroll listener goes in as start, with the stored operate
                // code and condition, so more rows of the same listing come back.
                idCardInfoSQLPresenterAPI.setOperate(operated)
                        .setStart(startPager)
                        .setLimit(QUERY_NUMBER)
                        .setValue(queryCondition)
                        .execute();
            }
        };
        mRecyclerView.addOnScrollListener(endLessOnScrollListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_idCardInfo_export://导出数据
                Toast.makeText(this,"导出数据",Toast.LENGTH_SHORT).show();
                export(view);
                break;
            case R.id.txt_idcardInfo_delete://删除
                // The panel is shown or hidden from the flag's current value, and updataChkState
                // then flips the flag, so panel and flag change together.
                if (!AppState.deleteMode){//未处于删除状态
                    visibleDeleteView();
                }else{//处于删除状态
                    goneDeleteView();
                }
                updataChkState();
                break;
            case R.id.txt_idCardInfo_query://查询
                showQueryDialog();
                break;
            case R.id.btn_idCardInfo_NO://取消删除
                conceal();
                break;
            case R.id.btn_idCardInfo_submit://删除
                // The title counts the picks; with three checked rows it reads 你确定要删除这3条数据. Only
                // the positive button runs deleteSelected; the negative one just closes the
                // dialog.
                new AlertDialog.Builder(this)
                        .setTitle("你确定要删除这"+deletes.size()+"条数据")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                deleteSelected();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
                break;
        }
    }
    private void deleteSelected(){
        // Paging is reset before the request because requestSuccess and initDelete check
        // currentPage to decide whether the reply replaces the list and drops the picks.
        endLessOnScrollListener.resetCurrentPage();
        mActivityUtil.showDialog(context,"请稍后...");
        // Operate 8 carries the pick list as its value, plus start 0 and a page limit; its reply
        // goes through requestSuccess like a listing.
        idCardInfoSQLPresenterAPI.setOperate(8)
                .setValue(deletes)
                .setStart(0)
                .setLimit(QUERY_NUMBER).execute();
    }
    private void showQueryDialog(){//点击查询
        idCardInfoQueryDialogFragment.setDialogId(QUERY_INDEX);
        idCardInfoQueryDialogFragment.show(getFragmentManager(),"infoDialog");
    }
    private void goneDeleteView(){
        btn_no.setVisibility(View.GONE);
        btn_ok.setVisibility(View.GONE);
        chk_delete.setVisibility(View.GONE);
    }
    private void visibleDeleteView(){
        btn_no.setVisibility(View.VISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
        chk_delete.setVisibility(View.VISIBLE);
    }
    /**
     * Flips the static flag and redraws every row after the flip; callers change the panel
     * visibility themselves first.
     */
    private void updataChkState(){//更新状态
        AppState.deleteMode=!AppState.deleteMode;
        adapter.notifyDataSetChanged();
    }
    /**
     * Cancel hides the panel and flips the flag back, leaving the picks in deletes as they are.
     */
    private void conceal(){
        goneDeleteView();
        updataChkState();
    }
    private void okDeleteDB(){
        new WitnessRecordTask(this).setOperate(2)
                .setStart(0)
                .setLimit(QUERY_NUMBER).execute();
        conceal();
        chk_delete.setChecked(false);
    }
    protected void export(View view){//导出数据
        // The total count comes from the label requestSuccess writes as sizeSum plus 条; dropping
        // the last character leaves the number, e.g. 128条 becomes 128, which becomes the export's
        // limit.
        String str=recordTxt.getText().toString();
        str=str.substring(0,str.length()-1);
        int limit=Integer.parseInt(str);

        processDialog.show();
        // Fetches every matching record in one query (limit = displayed total) before writing the
        // file; an error closes the progress dialog and says the export failed.
        new WitnessRecordTask(new ResultCallback() {
            @Override
            public void requestSuccess(int operate , Object data) {
                // Only the entitys list from the reply map is written; sizeSum is not used here.
                new ExportTask().execute((List<WitnessRecordEntity>) ((Map<String,Object>) data).get("entitys"));
            }

            @Override
            public void errorIndex(int errorCode) {
                processDialog.dismiss();
                ToasterUtil.showToast(IDCardInfoActivity.this, null, "导出失败");
            }
        }).setOperate(operated).setValue(queryCondition).setStart(0).setLimit(limit).execute();
    }
    @Override
    public void requestSuccess(int operate, Object data) {
        loadingProgress.setVisibility(View.GONE);
        mActivityUtil.dismissLoading();
        // Each reply is expected as a map with entitys, the record list, and sizeSum, the total
        // shown in recordTxt.
        Map<String,Object> map= (Map<String, Object>) data;
        List<WitnessRecordEntity> entitys= (List<WitnessRecordEntity>) map.get("entitys");
        recordTxt.setText(map.get("sizeSum")+"条");
        // The new rows come unpicked; the picks are dropped only when the list is replaced (page 0),
        // so a page load while picking records keeps the picks already made.
        initDelete(entitys);
        // Operates 8, 3 and 2 pass the rows to setItems, while 5 and 6 pass them to addItems; each
        // first clears the list when currentPage is 0. Any other code only updates the count and
        // the picks.
        switch (operate){
            case 8://批量删除
                if (endLessOnScrollListener.currentPage==0){
                    adapter.clearItems();
                }
                adapter.setItems(entitys);
                break;
            case 3:
                if (endLessOnScrollListener.currentPage==0){
                    adapter.clearItems();
                }
                adapter.setItems(entitys);
                break;
            case 5://全部数据查询
                if (endLessOnScrollListener.currentPage==0){
                    adapter.clearItems();
                }
                adapter.addItems(entitys);
                break;
            case 6://条件查询
                if (endLessOnScrollListener.currentPage==0){
                    adapter.clearItems();
                }
                adapter.addItems(entitys);
                break;
            case 2:
                if (endLessOnScrollListener.currentPage==0){
                    adapter.clearItems();
                }
                adapter.setItems(entitys);
                break;
            default:
        }
    }

    /**
     * Marks every received record unpicked; on page 0 it also empties deletes, since the old rows
     * are gone.
     */
    private  void initDelete(List<WitnessRecordEntity> entitys){
        for (WitnessRecordEntity entity:entitys){
            entity.setDelete(false);
        }
        if (endLessOnScrollListener.currentPage==0) deletes.clear();
    }

    @Override
    public void errorIndex(int errorCode) {

    }

    @Override
    public void resultDialogInfo(int dialogID, Object info) {
        // Any dialog result restarts paging and shows the loading dialog before the request.
        endLessOnScrollListener.resetCurrentPage();
        mActivityUtil.showDialog(context,"请稍后...");
        switch (dialogID){
            case QUERY_INDEX:
                // Stored so later pages and export filter the same way; operated switches to 6 for
                // the same reason.
                queryCondition=info;
                operated=6;
                idCardInfoSQLPresenterAPI.setOperate(6).setValue(info).setStart(0).setLimit(QUERY_NUMBER).execute();
                break;
            default:
                // Other dialog ids run operate 3 with the dialog's value and leave operated and
                // queryCondition unchanged, so later paging still uses the previous listing.
                idCardInfoSQLPresenterAPI.setOperate(3).setValue(info).setStart(0).setLimit(QUERY_NUMBER).execute();
                break;
        }
    }

    /**
     * Runs excelCreate off the main thread and reports the outcome on it, closing the export
     * spinner.
     */
    private class ExportTask extends AsyncTask<List<WitnessRecordEntity>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(List<WitnessRecordEntity>... params) {
            // The file always has this fixed name at the external storage root.
            filePath = Environment.getExternalStorageDirectory()+ File.separator+"比对记录.xls";
            // The boolean from excelCreate picks the toast in onPostExecute: the file path on
            // true, 导出失败 on false.
            return new JxlCreate().excelCreate(publicFilePath,filePath,params[0]);
        }
        @Override
        protected void onPostExecute(Boolean written) {
            ToasterUtil.showToast(IDCardInfoActivity.this, null, written ? "对比记录位于：" + filePath : "导出失败");
            // The HUD was created non-cancellable, so only this and the export's errorIndex close it.
            if(processDialog!=null&&processDialog.isShowing()){
                processDialog.dismiss();
            }
            super.onPostExecute(written);
        }
    }
    /**
     * Builds the folder path under the external storage root and creates it through
     * FileUtil.mkDir; the result is kept in publicFilePath for excelCreate.
     */
    public void mkdir(){
        StringBuilder builder=new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        builder.append(File.separator);
        builder.append("fxwitness ");
        publicFilePath=builder.toString();
        FileUtil.mkDir(publicFilePath);
    }
    /**
     * Starts true so select-all acts from the first tap; only onItemClick sets it false, and it
     * sets it back on the next line.
     */
    Boolean isCheck=true;

    long[] mHits=new long[2];

}
