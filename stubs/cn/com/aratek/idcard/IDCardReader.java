/* Stand-in for the Aratek ID card reader (not served), written from IDCardReaderSdkUtil.
 * A card on the reader is the file Environment.getExternalStorageDirectory()/devices/idcard.properties
 * (UTF-8): name, sex (男/女), nation (汉, 蒙古, ...), number, birthday, address, authority,
 * validFrom, validTo (yyyy-MM-dd; a validTo that is not a date, such as 长期, means no end),
 * photo (image file) and optional fingerprint (file holding the card's fingerprint templates, 512
 * bytes per finger; the card area is 1024 bytes, so a shorter file leaves the rest zero). File
 * paths are absolute or relative to devices/. A successful read removes the properties file, as
 * the card is taken off the reader. Error codes: -1003 reader not open, -3000 no card,
 * -3001 card unreadable (left in place). */
package cn.com.aratek.idcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.com.aratek.util.Result;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class IDCardReader {
    static final int ERROR_NOT_OPEN = -1003;
    static final int ERROR_NO_CARD = -3000;
    static final int ERROR_UNREADABLE_CARD = -3001;

    private static IDCardReader instance;

    private boolean powered;
    private boolean opened;

    private IDCardReader() {
    }

    public static synchronized IDCardReader getInstance() {
        if (instance == null) {
            instance = new IDCardReader();
        }
        return instance;
    }

    public synchronized void powerOn() {
        powered = true;
    }

    public synchronized void open() {
        opened = powered;
    }

    public synchronized void close() {
        opened = false;
    }

    /** Reads the card on the reader; data is the IDCard when error is 0. */
    public synchronized Result read() {
        Result result = new Result();
        if (!opened) {
            result.error = ERROR_NOT_OPEN;
            return result;
        }
        File devices = new File(Environment.getExternalStorageDirectory(), "devices");
        File cardFile = new File(devices, "idcard.properties");
        if (!cardFile.isFile()) {
            result.error = ERROR_NO_CARD;
            return result;
        }
        IDCard card = readCard(devices, cardFile);
        if (card == null) {
            result.error = ERROR_UNREADABLE_CARD;
            return result;
        }
        cardFile.delete();
        result.data = card;
        return result;
    }

    private static IDCard readCard(File devices, File cardFile) {
        Properties fields = new Properties();
        try (InputStream in = new FileInputStream(cardFile)) {
            fields.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            return null;
        }
        IDCard card = new IDCard();
        card.name = fields.getProperty("name");
        card.sex = fields.getProperty("sex");
        card.nationality = fields.getProperty("nation");
        card.number = fields.getProperty("number");
        card.birthday = parseDate(fields.getProperty("birthday"));
        card.address = fields.getProperty("address");
        card.authority = fields.getProperty("authority");
        card.validFrom = parseDate(fields.getProperty("validFrom"));
        card.validTo = parseDate(fields.getProperty("validTo"));

        String photoPath = fields.getProperty("photo");
        if (photoPath != null) {
            File photoFile = resolve(devices, photoPath);
            if (!photoFile.isFile()) {
                return null;
            }
            Bitmap photo = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            if (photo == null) {
                return null;
            }
            card.photo = photo;
        }

        String fingerprintPath = fields.getProperty("fingerprint");
        if (fingerprintPath != null) {
            byte[] templates = readFile(resolve(devices, fingerprintPath));
            if (templates == null) {
                return null;
            }
            card.fingerprint = Arrays.copyOf(templates, IDCard.FINGERPRINT_SIZE);
        }
        return card;
    }

    private static File resolve(File devices, String path) {
        File file = new File(path.trim());
        return file.isAbsolute() ? file : new File(devices, path.trim());
    }

    private static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static byte[] readFile(File file) {
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
