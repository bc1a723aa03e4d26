/*
 * Reads the first sheet of an .xlsx file on a background thread and turns each data row into an
 * instance of the type argument T, matching header titles to setter names by reflection. start()
 * resolves T, then a worker thread runs readExcel, which fills titles and contents one row at a
 * time and calls setEntity. Each built entity is posted to mHandler, whose callback hands it to
 * the ImportResultCallback. The worker and the handler share entity and the volatile what flag,
 * and the worker waits after each row until the handler has delivered that entity. filePath and
 * result must be set before start.
 */
package com.quanovex.idauthentication.utils;

import android.os.Handler;
import android.os.Message;

import com.quanovex.idauthentication.api.excel.ExcelImporter;
import com.quanovex.idauthentication.api.excel.ImportResultCallback;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * -------------------------------------------------
 * 类说明：读取excel表数据的工具类
 * -------------------------------------------------
 */

public class ImportExcelDataUtil<T> implements ExcelImporter<T> {
    //excel路径
    private String path = "";
    //文件中标题的集合
    private List<String> titles;
    //单元格中数据内容的集合
    private List<String> contents;
    //把一条数据(一行)读取成实体
    private Object entity;
    //excel实体类型
    private Class<T> entityClass;
    //解析公式
    private FormulaEvaluator formulaEvaluator;
    //返回结果
    private ImportResultCallback<T> returnApi;

    /**
     * Walks the header row up to its last cell, so a blank gap in the header gives an empty title
     * and the columns after it keep their index.
     */
    private void addTitle(Row row) {
        // getLastCellNum is one past the last cell index, so a header filled in A to C gives 3 and
        // titles gets indexes 0, 1 and 2, which later line up with contents.
        for (int i = 0; i < row.getLastCellNum(); i++) {
            //处理时间格式，变成都为文本类型
            titles.add(getCellAsString(row, i, formulaEvaluator));
        }
    }

    /**
     * 处理时间格式
     *
     * @param row              对象
     * @param c                单元格
     * @param formulaEvaluator 公式解析器
     * @return 结果
     */
    private String getCellAsString(Row row, int c, FormulaEvaluator formulaEvaluator) {
        String value = "";
        /*通过row和c得到单元格cell*/
        try {
            // For a row missing from the sheet, row is null, this call throws NullPointerException
            // and the catch below returns an empty string, so an empty row still yields an entity
            // whose matched setters get empty strings.
            Cell cell = row.getCell(c);
            if (cell != null) {
                CellValue cellValue = formulaEvaluator.evaluate(cell);
                switch (cellValue.getCellType()) {
                    case Cell.CELL_TYPE_BOOLEAN:
                        value = "" + cellValue.getBooleanValue();
                        break;
                    case Cell.CELL_TYPE_NUMERIC:
                        double numericValue = cellValue.getNumberValue();
                        if (HSSFDateUtil.isCellDateFormatted(cell)) {
                            double date = cellValue.getNumberValue();
                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
                                value =formatter.format(HSSFDateUtil.getJavaDate(date));
                        } else {
                            // Plain numbers keep Java's double text, so a cell showing 42 becomes
                            // "42.0" and setters receive that string.
                            value = "" + numericValue;
                        }
                        break;
                    case Cell.CELL_TYPE_STRING:
                        value = "" + cellValue.getStringValue();
                        break;
                    default:
                        break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 初始话excel实体类型
     */
    private void initData() {
        // T is taken from the generic superclass, so the importer must be a subclass that fixes
        // the type argument, such as an anonymous new ImportExcelDataUtil<SomeEntity>(){}; a plain
        // instance has Object as superclass and the cast throws ClassCastException on the caller's
        // thread.
        Type superType = getClass().getGenericSuperclass();
        Type[] actualTypes = ((ParameterizedType) superType).getActualTypeArguments();
        entityClass = (Class<T>) actualTypes[0];
    }

    /**
     * Row 0 is the header and rows 1 to getLastRowNum become entities in order; for a sheet with
     * only a header getLastRowNum is 0, no entity is sent and only REQUEST_COMPLETE arrives.
     */
    private void readExcel(String excelPath) throws IOException {
        /*获取输入流*/
        InputStream is = new FileInputStream(excelPath);
        /*创建工作簿*/
        XSSFWorkbook xssfWorkbook = new XSSFWorkbook(is);
        titles = new ArrayList<>();
        contents = new ArrayList<>();
        /*获取工作表(从0开始)*/
        XSSFSheet sheet = xssfWorkbook.getSheetAt(0);
        /*获取行的数量(到最后一行为止，含空行)*/
        int rows = sheet.getLastRowNum() + 1;
        /*获取公式解析器*/
        formulaEvaluator = xssfWorkbook.getCreationHelper().createFormulaEvaluator();
        /*读取标题 ,得到第一行数据 */
        /*获取第一个行*/
        Row headRow = sheet.getRow(0);
        // sheet.getRow(0) is null for an empty sheet, and addTitle then throws; start() reports it.
        addTitle(headRow);
        /*循环遍历所有行*/
        for (int i = 1; i < rows; i++) {
            /*获取某行*/
            XSSFRow row = sheet.getRow(i);
            /*根据标题的最大长度循环读取内容，避免数据有误*/
            int size = titles.size();
            /*读取单元格中的数据*/
            for (int j = 0; j < size; j++) {
                // Only as many cells as there are titles are read, so contents index j always
                // names the same column as titles index j, and cells to the right of the header
                // are ignored.
                String value = getCellAsString(row, j, formulaEvaluator);
                contents.add(value);
            }
            // Sends EVERYTIME_ENTITY only if the entity was built; if reflection fails, setEntity
            // throws and start() reports the error instead.
            setEntity();
            /*等待主线程处理完当前实体*/
            while (what != REQUEST_COMPLETE) {
            }
            what = EVERYTIME_ENTITY;
            // Clearing keeps the next row's values at indexes 0 to size-1; without it setEntity
            // would keep reading the first row's values.
            contents.clear();
        }
        xssfWorkbook.close();
        is.close();
        mHandler.sendEmptyMessage(REQUEST_COMPLETE);
    }

    /**
     * 反射获取excel实体
     */
    private void setEntity() {
        try {
            entity = entityClass.newInstance();
            Method[] methods = entity.getClass().getMethods();
            for (Method method : methods) {
                for (int i = 0; i < titles.size(); i++) {
                    // Names match case-sensitively, e.g. title "Name" calls setName; a title with
                    // no such public setter is skipped, and a matching setter must take one
                    // String, or invoke throws and the whole import ends in ERROR.
                    if (method.getName().equals("set" + titles.get(i))) {
                        method.invoke(entity, contents.get(i));
                    }
                }
            }
            mHandler.sendEmptyMessage(EVERYTIME_ENTITY);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    //整个数据
    private final int EVERYTIME_ENTITY = 1;
    //结束
    private final int REQUEST_COMPLETE = 2;
    //异常
    private final int ERROR = 3;

    /**
     * Written by the handler's thread and spun on by the worker, so it is volatile to make the
     * handler's write visible to the waiting loop.
     */
    private volatile int what = EVERYTIME_ENTITY;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this importer, so
     * every callback runs on that thread, which must have a Looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVERYTIME_ENTITY:
                    // Reads the shared entity while the worker is still waiting, so the next row
                    // cannot replace it yet; setting what afterwards releases the worker.
                    returnApi.resultExcelEntity((T) entity);
                    what = REQUEST_COMPLETE;
                    break;
                case REQUEST_COMPLETE:
                    returnApi.requestComplete();
                    break;
                case ERROR:
                    returnApi.errorIndex(-207);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public ExcelImporter filePath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public ExcelImporter result(ImportResultCallback<T> returnApi) {
        this.returnApi = returnApi;
        return this;
    }

    @Override
    public void start() {
        initData();
        //启用线程进行调用函数
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    readExcel(path);
                } catch (Exception e) {
                    // Any failure, unreadable file, empty sheet or an entity that cannot be built,
                    // is reported as ERROR.
                    mHandler.sendEmptyMessage(ERROR);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
