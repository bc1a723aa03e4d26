/*
 * Tests the face licence screen in one pass. The device code shown is exported to a file, an
 * import is tried before the licence file exists and again after it has been written in GBK, and
 * submitting stores the licence code in AppState and in InitSettings.
 */
package com.quanovex.idauthentication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FaceLicenceActivtyTest {

    /** Export writes the device code file; importing a missing file toasts; import reads GBK; submit stores the code. */
    @Test
    public void exportImportSubmit() throws Exception {
        FaceLicenceActivty licence = Robolectric.buildActivity(FaceLicenceActivty.class).setup().get();
        String code = ((TextView) licence.findViewById(R.id.txt_licence_deviceInfoCode)).getText().toString();
        // The device code is displayed as exactly 40 characters.
        assertEquals(40, code.length());

        click(licence, "导出设备码");
        File exported = new File(FileUtil.SDPATH + "fenxiang/deviceInfo/FaceDeviceInfoCode.txt");
        // The exported file, read back as UTF-8, must match the code on screen.
        assertEquals(code, new String(Files.readAllBytes(exported.toPath()), "UTF-8"));

        click(licence, "导入授权码");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未找到授权码文件"));

        File licenceFile = new File(FileUtil.SDPATH + "fenxiang/licence/FaceLicenceCode.txt");
        licenceFile.getParentFile().mkdirs();
        // The text contains Chinese characters and is written in GBK, so the import must decode
        // GBK to show the same text.
        Files.write(licenceFile.toPath(), "授权-ABC123".getBytes(Charset.forName("GBK")));
        click(licence, "导入授权码");
        assertEquals("授权-ABC123", ((TextView) licence.findViewById(R.id.txt_licence_licenceCode)).getText().toString());

        click(licence, "提交");
        assertTrue(licence.isFinishing());
        assertEquals("授权-ABC123", AppState.licenceCode);
        assertEquals("授权-ABC123", licence.getSharedPreferences("InitSettings", Context.MODE_PRIVATE).getString("licenceCode", null));
    }

    /**
     * Finds a button by its visible text among the direct children of the layout's root. Buttons
     * nested deeper are not found, and no match fails with the text as the message.
     */
    private static void click(FaceLicenceActivty activity, String text) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError(text);
    }
}
