/*
 * Exports a list of witness records to a single-sheet .xls workbook with jxl: one header row, then
 * one row per record with the ID card and face photos embedded as images. Each record's two base64
 * photos are decoded and saved as PNG files under filepath, and those files are placed in the last
 * two columns; the PNG files stay on disk after the workbook is written.
 */
package com.quanovex.idauthentication.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.quanovex.idauthentication.bean.WitnessRecordEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class JxlCreate {
    private String idCardPhoto;
    private String facePhoto;

    /**
     * @return true once the workbook is written, false if any record or write failed
     */
    public boolean excelCreate(String filepath, String excelpath,List<WitnessRecordEntity> list){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Nine titles for columns 0 to 8, in the same order as the cells and images written per
        // record below.
        String[] head={"比对时间","姓名","性别","民族","证件号码","签发机关","地址","证件图片","现场图片"};
        try {
            long start = System.currentTimeMillis();
            OutputStream os = new FileOutputStream(excelpath);
            WritableWorkbook workbook = Workbook.createWorkbook(os);
            WritableSheet sheet = workbook.createSheet("比对记录", 0);

            // 写入表头并设置列宽
            for (int i = 0; i < head.length; i++) {
                Label label = new Label(i,0,head[i]);//这个写入的肯定是字符
                sheet.addCell(label);
                // jxl column widths are given in characters; the two image columns, 7 and 8, get
                // 18.
                sheet.setColumnView(0,20);
                sheet.setColumnView(1,30);
                sheet.setColumnView(2,30);
                sheet.setColumnView(3,20);
                sheet.setColumnView(4,20);
                sheet.setColumnView(5,20);
                sheet.setColumnView(6,18);
                sheet.setColumnView(7,18);
                sheet.setColumnView(8,18);
            }

            // 给单元格里写入数据
            for (int i = 0;i < list.size();i++){
                // Record i goes to sheet row i+1 below the header; the height is in twentieths of
                // a point, so 1800 makes a 90-point row to show the photos.
                sheet.setRowView(i+1,1800);
                Label labelInTime = new Label(0,i+1,list.get(i).getInTime());//这个写入的肯定是字符
                sheet.addCell(labelInTime);
                Label labelName = new Label(1,i+1,list.get(i).getName());
                sheet.addCell(labelName);
                Label labelSex = new Label(2,i+1,list.get(i).getSex());
                sheet.addCell(labelSex);
                Label labelNation = new Label(3,i+1,list.get(i).getNation());
                sheet.addCell(labelNation);
                Label labelIdcard = new Label(4,i+1,list.get(i).getIdentityNo());
                sheet.addCell(labelIdcard);
                Label labelSingleOffice = new Label(5,i+1,list.get(i).getSingelOffice());
                sheet.addCell(labelSingleOffice);
                Label labelAddress = new Label(6,i+1,list.get(i).getAddress());
                sheet.addCell(labelAddress);
                //图片保存的文件夹路径
                String fileDir = filepath;
                //文件名暂用用户名
                String name = list.get(i).getName();
                // One UUID per record is shared by both photos, so their names differ only by the
                // idcard or face suffix, and two records with the same name still get separate
                // files.
                UUID uuid = UUID.randomUUID();

                //开始缓存身份证照片
                Bitmap bitmap = getBitmap(list.get(i).getPhotoImage());

                // Written as PNG, the only image format a jxl image cell takes.
                String idCardPath= fileDir+"/"+name+uuid.toString()+"idcard"+".png";
                try (OutputStream png = new FileOutputStream(idCardPath)) {
                    // PNG ignores the quality value; try-with-resources closes the file so it is
                    // complete before it is handed to jxl.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                }

                File fileIdCard = new File(idCardPath);
                // Anchored at column 7 of this row and spanning one column and one row, so the
                // image fills that cell.
                WritableImage idCardImage = new WritableImage(7,i+1,1,1,fileIdCard);
                sheet.addImage(idCardImage);

                //开始缓存现场照片
                Bitmap faceBitmap = getBitmap(list.get(i).getFaceImage());
                String facePath= fileDir+"/"+name+uuid.toString()+"face"+".png";
                try (OutputStream png = new FileOutputStream(facePath)) {
                    faceBitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                }
                File fileFace = new File(facePath);
                WritableImage faceImage = new WritableImage(8,i+1,1,1,fileFace);
                sheet.addImage(faceImage);
            }

            workbook.write();
            workbook.close();
            long end = System.currentTimeMillis();
            // Elapsed time is logged in whole seconds by integer division, e.g. 2500 ms logs 2.
            Log.e("123","----完成该操作共用的时间是:"+(end-start)/1000);
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    //base64转bitmap
    private Bitmap getBitmap(String iamge){
        // If the decoded bytes are not an image, decodeByteArray returns null, the compress call
        // then throws, and excelCreate returns false.
        byte[] decode = EncodeUtils.base64Decode(iamge);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

}
