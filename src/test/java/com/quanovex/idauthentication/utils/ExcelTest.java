/*
 * Tests the spreadsheet import and export helpers against files written to external storage.
 * importRows starts an ImportExcelDataUtil on a file and passes every row entity to a consumer. It
 * records errors and completion in events, and polls until the first of those arrives.
 * importDepartments stores each row with the department DAO. xlsx writes the sheet each import
 * test reads, and the JxlCreate test reads its own output back with jxl.
 */
package com.quanovex.idauthentication.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import com.quanovex.idauthentication.Scene;
import com.quanovex.idauthentication.api.excel.ImportResultCallback;
import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.DepartmentEntity;
import com.quanovex.idauthentication.bean.WitnessRecordEntity;
import com.quanovex.idauthentication.gen.DepartmentEntityDao;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import jxl.Sheet;
import jxl.Workbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExcelTest {
    /**
     * Error codes and the completion marker from the import callback; row entities land here only
     * when the consumer is events::add.
     */
    private final List<Object> events = new ArrayList<>();

    /** Imports as AloneVisitorActivity does: each row into the department table. */
    private void importDepartments(String path) throws Exception {
        final DepartmentEntityDao dao = AppContext.getInstance().getDaoSession().getDepartmentEntityDao();
        // The empty braces make an anonymous subclass, so DepartmentEntity stays visible as the
        // type argument at run time; the Integer case below uses the same form.
        importRows(new ImportExcelDataUtil<DepartmentEntity>() {
        }, path, dao::insert);
    }

    private <T> void importRows(ImportExcelDataUtil<T> importer, String path, final Consumer<T> rows) throws Exception {
        importer.filePath(path).result(new ImportResultCallback<T>() {
            @Override
            public void resultExcelEntity(T entity) {
                rows.accept(entity);
            }

            @Override
            public void errorIndex(int code) {
                events.add(code);
            }

            @Override
            public void requestComplete() {
                events.add("complete");
            }
        }).start();
        // Stops at the first error or completion, or after about 3 s; a row alone ends the wait
        // only when its consumer adds it to events.
        for (int i = 0; i < 300 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A sheet of the given rows, cells comma-separated; a null row and empty cells are left out. */
    private static File xlsx(String... rows) throws Exception {
        XSSFWorkbook book = new XSSFWorkbook();
        XSSFSheet sheet = book.createSheet();
        for (int r = 0; r < rows.length; r++) {
            if (rows[r] == null) continue;
            // The -1 limit keeps trailing empty cells, so every column position survives the
            // split.
            String[] cells = rows[r].split(",", -1);
            Row row = sheet.createRow(r);
            // Empty cells are not created, which leaves blanks in the sheet.
            for (int c = 0; c < cells.length; c++) if (!cells[c].isEmpty()) row.createCell(c).setCellValue(cells[c]);
        }
        // Every call overwrites the same department.xlsx.
        File file = new File(Environment.getExternalStorageDirectory(), "department.xlsx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            book.write(out);
        }
        return file;
    }

    @Test
    public void importsDepartmentRowsAndReportsMissingFile() throws Exception {
        File file = xlsx("DepartmentCode,ParentDepartmentCode,DepartmentName", "D1,,行政部", "D2,D1,财务部");
        importDepartments(file.getPath());
        // Only completion is reported, with no error code.
        assertEquals(Arrays.<Object>asList("complete"), events);
        List<DepartmentEntity> saved = AppContext.getInstance().getDaoSession().getDepartmentEntityDao().loadAll();
        // Two rows are saved from three, so the header row is not stored.
        assertEquals(2, saved.size());
        assertEquals("财务部", saved.get(1).getDepartmentName());
        assertEquals("D1", saved.get(1).getParentDepartmentCode());

        events.clear();
        importDepartments(new File(Environment.getExternalStorageDirectory(), "none.xlsx").getPath());
        assertEquals(Arrays.<Object>asList(-207), events);
    }

    @Test
    public void importReadsPastBlankRowsAndColumnsAndReportsSheetsItCannotRead() throws Exception {
        // The header has an empty middle column and the third row is missing; the import still
        // reaches D2 after the gap.
        importDepartments(xlsx("DepartmentCode,,DepartmentName", "D1,,行政部", null, "D2,,财务部").getPath());
        assertEquals(Arrays.<Object>asList("complete"), events);
        List<DepartmentEntity> saved = AppContext.getInstance().getDaoSession().getDepartmentEntityDao().loadAll();
        // The last saved row is the one that follows the blank row.
        assertEquals("财务部", saved.get(saved.size() - 1).getDepartmentName());

        events.clear();
        importDepartments(xlsx().getPath()); // empty sheet
        assertEquals(Arrays.<Object>asList(-207), events);

        events.clear();
        importRows(new ImportExcelDataUtil<Integer>() { // no no-arg constructor
        }, xlsx("Value", "1").getPath(), events::add);
        // A type the importer cannot build also reports -207, and no row reaches events.
        assertEquals(Arrays.<Object>asList(-207), events);
    }

    @Test
    public void jxlCreateWritesRecordsJxlReadsBack() throws Exception {
        WitnessRecordEntity record = new WitnessRecordEntity();
        record.setInTime("2024-05-01 08:30:00");
        record.setName("张三");
        record.setIdentityNo("110101199001011234");
        record.setPhotoImage(EncodeUtils.base64Encode2String(Scene.png(0xFF3366CC)));
        record.setFaceImage(EncodeUtils.base64Encode2String(Scene.png(0xFFCC9966)));
        File dir = Environment.getExternalStorageDirectory();
        File xls = new File(dir, "比对记录.xls");
        // Two copies of the record are written, with their pictures placed under dir.
        assertTrue(new JxlCreate().excelCreate(dir.getPath(), xls.getPath(), Arrays.asList(record, record)));
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        // One header row plus one row per record.
        assertEquals(3, sheet.getRows());
        // jxl's getCell takes the column first and then the row, so this is the fifth header cell.
        assertEquals("证件号码", sheet.getCell(4, 0).getContents());
        assertEquals("张三", sheet.getCell(1, 2).getContents());
        assertEquals("2024-05-01 08:30:00", sheet.getCell(0, 1).getContents());
        // Two pictures per record, four in all.
        assertEquals(4, sheet.getNumberOfImages());

        // the photos cannot be written to a folder that is not there
        assertFalse(new JxlCreate().excelCreate(new File(dir, "none").getPath(), xls.getPath(), Arrays.asList(record)));
    }
}
