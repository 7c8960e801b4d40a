/*
 * Tests the motion settings backup and restore against Robolectric's in-memory Settings along
 * three paths. The first is the transfer handler: a sender produces an XML stream, and a receiver
 * takes one back and restores it. The second is the cloud SDK handler: the backup file goes out as
 * an attachment and restore reads a downloaded file. The third is a raw binder call to the
 * transfer service from a caller whose signer does not match. setUp gets the application from
 * Host.install(), and tearDown resets the manager singletons so each test builds new ones on its
 * own context. setKnownValues seeds Settings and returns the map that parse should read back from
 * a backup, and xmlOf builds input in the same flat format.
 */
package com.vivo.motionrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.util.Xml;

import com.bbk.cloud.backupsdk.commondatabean.data.AttachmentInfo;
import com.bbk.cloud.backupsdk.open.BBKCloudBackupSDK;
import com.bbk.cloud.backupsdk.open.IBackupRestoreHandler;
import com.vivo.motionrecognition.easytransfer.MotionEasyTransferBackupRestore;
import com.vivo.motionrecognition.easytransfer.MotionEasyTransferService;
import com.vivo.provider.VivoSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBinder;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.backup.SettingsConfigStore;
import backup.core.BackupListener;
import backup.ipc.ObserverStub;
import backup.ipc.ProgressCallbackStub;
import host.Host;
import motion.transfer.MotionTransferManager;

/**
 * B1 and B2 behind the caller check: the transfer handler and the cloud handler collect the
 * settings into XML and write received XML back to Settings. One test checks the caller check.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    /**
     * Each row holds an element name, an attribute name and a Settings.System key. Several rows
     * share an element, so maps key on "element/attribute", such as
     * "SmartPhoneDeliver/SmartListenDeliverItem", to keep them apart. Row order matters because
     * setKnownValues derives each value from the row index and leaves the last row unset.
     */
    private static final String[][] SYSTEM_KEYS = {
            {"MotionHomeDeliver", "SmartRemindDeliver", VivoSettings.System.BBK_SMART_REMIND},
            {"SmartPhoneDeliver", "SmartPhoneDeliverItem", VivoSettings.System.BBK_SMART_PHONE},
            {"SmartPhoneDeliver", "SmartListenDeliverItem", VivoSettings.System.BBK_SMART_LISTEN},
            {"SmartPhoneDeliver", "SmartSwitchDeliverItem", VivoSettings.System.BBK_SMART_CONVERT},
            {"SmartPhoneDeliver", "SmartMuteDeliverItem", VivoSettings.System.BBK_COVER_SCREEN_MUTE_SETTING},
            {"SmartPhoneDeliver", "SmartAnswerDeliverItem", VivoSettings.System.BBK_SMART_TOUCH_SETTING},
            {"SmartPhoneDeliver", "SmartCallDeliverItem", "bbk_reverse_mute_key"},
            {"SmartWakeDeliver", "WakeCameraDeliver", VivoSettings.System.BBK_QUICK_OPEN_CAMERA_SETTING},
            {"SmartWakeDeliver", "WakeDialDeliver", VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_DIAL_SETTING},
            {"SmartWakeDeliver", "WakeMusicDeliver", VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_MUSIC_SETTING},
            {"SmartWakeDeliver", "WakeWechatDeliver", VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_WECHAT_SETTING},
            {"SmartWakeDeliver", "DrawingPassDeliver", VivoSettings.System.BBK_SCREEN_DISABLE_TO_UNLOCK_SETTING},
            {"SmartWakeDeliver", "WakeQQDeliver", VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_QQ_SETTING},
            {"SmartWakeDeliver", "SmartWakeDeliverItem", VivoSettings.System.BBK_SCREEN_DISABLE_CHANGE_MUSIC_SETTING},
            {"SmartWakeUpDeliver", "KeyDeliver", VivoSettings.System.BBK_SMART_WAKEUP},
            {"SmartWakeUpDeliver", "ToggleDeliver", VivoSettings.System.BBK_KEEP_SCREEN_ENABLE_SETTING},
            {"SmartWakeUpDeliver", "ValueDeliver", VivoSettings.System.VIVO_DBLCLICK_TO_OFF_SCREEN},
    };
    /**
     * Same layout for Settings.Secure keys. setKnownValues sets these two rows by index with fixed
     * values, so a new row here also needs its own lines there.
     */
    private static final String[][] SECURE_KEYS = {
            {"AirScrollDeliver", "AirSlideDeliver", "air_slide_page_settings"},
            {"AirScreenshotDeliver", "ScreenshotDeliver", "air_capture_settings"},
    };

    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = Host.install();
        resolver = app.getContentResolver();
    }

    /** The managers keep the first context; each test starts with new ones. */
    @After
    public void tearDown() throws Exception {
        // Runs on the instance tied to this test's app before the reflective reset below drops the
        // reference.
        MotionTransferManager.getInstance(app).clearTransferInfos();
        // Each pair is a class name and a static field name. Renaming either field makes
        // getDeclaredField throw, and every test then fails in tearDown.
        for (String[] f : new String[][]{{"motion.transfer.MotionTransferManager", "instance"},
                {"app.backup.SettingsConfigStore", "instance2"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            // The target is null because both fields are static.
            field.set(null, null);
        }
    }

    /** Every switch set to a known value: i % 2, and the last System one left unset. */
    private Map<String, String> setKnownValues() {
        // Keys are "element/attribute" and values are the strings a backup should write. For
        // example, row 9 (WakeMusicDeliver) gets 9 % 2 = 1, and row 8 (WakeDialDeliver) gets 0.
        Map<String, String> expected = new HashMap<>();
        for (int i = 0; i < SYSTEM_KEYS.length; i++) {
            String[] k = SYSTEM_KEYS[i];
            // The last row (ValueDeliver, index 16) is never written, so the expected "-1" is what
            // a backup must emit for a key missing from Settings.
            if (i == SYSTEM_KEYS.length - 1) {
                expected.put(k[0] + "/" + k[1], "-1");
            } else {
                Settings.System.putInt(resolver, k[2], i % 2);
                expected.put(k[0] + "/" + k[1], String.valueOf(i % 2));
            }
        }
        // Secure values are fixed rather than index-based: AirSlideDeliver gets 1 and
        // ScreenshotDeliver gets 0.
        Settings.Secure.putInt(resolver, SECURE_KEYS[0][2], 1);
        Settings.Secure.putInt(resolver, SECURE_KEYS[1][2], 0);
        expected.put("AirScrollDeliver/AirSlideDeliver", "1");
        expected.put("AirScreenshotDeliver/ScreenshotDeliver", "0");
        // SwitchDeliver is seeded and expected only when this flag is true. Otherwise the backup
        // must leave it out for the map equality checks to pass.
        if (MotionConfig.mRaiseupWake) {
            Settings.System.putInt(resolver, "bbk_raiseup_wake_enable_setting", 1);
            expected.put("SmartWakeUpDeliver/SwitchDeliver", "1");
        }
        return expected;
    }

    /**
     * Flattens the XML into "element/attribute" to value. A start tag with zero or several
     * attributes fails the assertion. A repeated element/attribute pair keeps the later value.
     */
    private static Map<String, String> parse(byte[] xml) throws Exception {
        Map<String, String> entries = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(xml), "utf-8");
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG) {
                assertEquals(1, parser.getAttributeCount());
                entries.put(parser.getName() + "/" + parser.getAttributeName(0), parser.getAttributeValue(0));
            }
        }
        return entries;
    }

    /**
     * Takes flat triples of element, attribute and value. For example, ("A", "b", "1") gives `<A
     * b="1" />` after the XML declaration. A length that is not a multiple of 3 throws
     * ArrayIndexOutOfBoundsException. Values are inserted unescaped, so they must not contain
     * quotes or '&'.
     */
    private static byte[] xmlOf(String... entries) {
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n");
        for (int i = 0; i < entries.length; i += 3) {
            xml.append('<').append(entries[i]).append(' ').append(entries[i + 1]).append("=\"")
                    .append(entries[i + 2]).append("\" />\n");
        }
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Records every progress value in call order and the last finish code. finish stays null until
     * onFinish is called.
     */
    private static class Listener implements BackupListener {
        final List<Integer> progress = new ArrayList<>();
        Integer finish;

        @Override
        public void onProgress(int p) {
            progress.add(p);
        }

        @Override
        public void onFinish(int code) {
            finish = code;
        }
    }

    /** The sender side of a transfer: backup (mode 2), then the send stream (mode 4). */
    private byte[] transferBackup() {
        MotionEasyTransferBackupRestore handler = new MotionEasyTransferBackupRestore();
        Listener listener = new Listener();
        assertTrue(handler.init(app, 2));
        assertTrue(handler.onBackup(listener));
        // The backup must report progress exactly once, with 0.
        assertEquals(List.of(0), listener.progress);
        assertEquals(Integer.valueOf(0), listener.finish);

        // A new handler object reads what the mode-2 handler produced, so the backup data has to
        // outlive that handler instance.
        MotionEasyTransferBackupRestore sender = new MotionEasyTransferBackupRestore();
        assertTrue(sender.init(app, 4));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[40960];
        // Reads until onRead returns -1 and copies only the n bytes filled each time, so any chunk
        // size the sender picks is handled.
        for (int n; (n = sender.onRead(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Finish comes before close, the same order the receiving side uses below.
        sender.onReadFinish(0);
        sender.onClose();
        return out.toByteArray();
    }

    /** The receiver side: the receive stream (mode 5) in small chunks, then restore (mode 3). */
    private boolean transferRestore(byte[] xml) {
        MotionEasyTransferBackupRestore receiver = new MotionEasyTransferBackupRestore();
        assertTrue(receiver.init(app, 5));
        // Writes in 16-byte pieces so the receiver must join data across calls. For example, a
        // 100-byte XML goes out as six writes of 16 bytes and one of 4, because Math.min caps the
        // last length.
        for (int off = 0; off < xml.length; off += 16) {
            receiver.onWrite(xml, off, Math.min(16, xml.length - off));
        }
        receiver.onWriteFinish(0);
        receiver.onClose();

        MotionEasyTransferBackupRestore handler = new MotionEasyTransferBackupRestore();
        Listener listener = new Listener();
        assertTrue(handler.init(app, 3));
        boolean result = handler.onRestore(listener);
        // The finish code must agree with the return value: 0 when the restore returns true and -1
        // when it returns false.
        assertEquals(Integer.valueOf(result ? 0 : -1), listener.finish);
        return result;
    }

    @Test
    public void transferBackupWritesEverySettingToTheSenderXml() throws Exception {
        Map<String, String> expected = setKnownValues();
        byte[] xml = transferBackup();
        // Full map equality, so any extra, missing or changed entry fails the test.
        assertEquals(expected, parse(xml));
        // Checks the exact text form: self-closing tag, double quotes and a space before "/>". Row
        // 9 was seeded with 1.
        assertTrue(new String(xml, StandardCharsets.UTF_8).contains("<SmartWakeDeliver WakeMusicDeliver=\"1\" />"));
    }

    @Test
    public void transferRestoreWritesTheReceivedValues() {
        setKnownValues();
        // Against the seeded values, SmartRemind changes 0 to 1 and SmartPhone stays 1. WakeMusic
        // changes 1 to 0, ValueDeliver goes from unset to 1, and ScreenshotDeliver changes 0 to 1.
        assertTrue(transferRestore(xmlOf(
                "MotionHomeDeliver", "SmartRemindDeliver", "1",
                "SmartPhoneDeliver", "SmartPhoneDeliverItem", "1",
                "SmartWakeDeliver", "WakeMusicDeliver", "0",
                "SmartWakeUpDeliver", "ValueDeliver", "1",
                "AirScreenshotDeliver", "ScreenshotDeliver", "1")));
        assertEquals(1, Settings.System.getInt(resolver, VivoSettings.System.BBK_SMART_REMIND, -1));
        assertEquals(1, Settings.System.getInt(resolver, VivoSettings.System.BBK_SMART_PHONE, -1));
        assertEquals(0, Settings.System.getInt(resolver, VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_MUSIC_SETTING, -1));
        assertEquals(1, Settings.System.getInt(resolver, VivoSettings.System.VIVO_DBLCLICK_TO_OFF_SCREEN, -1));
        assertEquals(1, Settings.Secure.getInt(resolver, "air_capture_settings", -1));
        // Entries not in the XML keep their values.
        assertEquals(0, Settings.System.getInt(resolver, VivoSettings.System.BBK_SMART_LISTEN, -1));
    }

    @Test
    public void transferRestoreSkipsInvalidValuesAndUnknownNames() {
        setKnownValues();
        // WakeDialDeliver is row 8, so this reads 0.
        int dial = Settings.System.getInt(resolver, VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_DIAL_SETTING, -1);
        // Neither 7 nor -1 is applied, and the unknown attribute is skipped. The restore still
        // returns true, and the valid WakeQQDeliver entry is written.
        assertTrue(transferRestore(xmlOf(
                "SmartWakeDeliver", "WakeDialDeliver", "7",
                "SmartWakeDeliver", "WakeCameraDeliver", "-1",
                "SmartWakeDeliver", "NoSuchDeliver", "1",
                "SmartWakeDeliver", "WakeQQDeliver", "1")));
        assertEquals(dial, Settings.System.getInt(resolver, VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_DIAL_SETTING, -1));
        // WakeCameraDeliver is row 7, so its seeded 1 survives the rejected -1.
        assertEquals(1, Settings.System.getInt(resolver, VivoSettings.System.BBK_QUICK_OPEN_CAMERA_SETTING, -1));
        // WakeQQDeliver was seeded with 12 % 2 = 0, so reading 1 proves the valid entry was
        // applied.
        assertEquals(1, Settings.System.getInt(resolver, VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_QQ_SETTING, -1));
    }

    @Test
    public void cloudBackupGivesItsFileAndCloudRestoreAppliesOne() throws Exception {
        IBackupRestoreHandler handler = BBKCloudBackupSDK.getInstance().getDataHandler();
        Map<String, String> expected = setKnownValues();
        int[] init = new int[1];
        List<AttachmentInfo> upload = new ArrayList<>();
        handler.onGetSummaryForBackup(121101, summary -> assertTrue(summary.hasAttachment()));
        handler.onInitBackup(121101, code -> init[0] = code);
        assertEquals(1, init[0]);
        byte[] buffer = new byte[16];
        // With a 16-byte buffer, the first call returns 2 and the next returns -1.
        assertEquals(2, handler.onBackup(121101, buffer));
        assertEquals(-1, handler.onBackup(121101, buffer));
        handler.onGetUploadAttachmentInBackup(121101, upload::addAll);
        assertEquals(1, upload.size());
        File backupFile = new File(upload.get(0).getAttachmentAbsPath());
        // The backup file lives under getFilesDir() with this fixed name.
        assertEquals(new File(app.getFilesDir(), "settings_bbk_cloud_backup.xml"), backupFile);
        // The file holds the same flat XML as the transfer path and must match the seeded map.
        assertEquals(expected, parse(java.nio.file.Files.readAllBytes(backupFile.toPath())));

        List<AttachmentInfo> download = new ArrayList<>();
        handler.onInitRestore(121101, code -> init[0] = code);
        // The upload list is passed as the cloud's attachment list. The handler only names the
        // download path, and the test writes the file itself below.
        handler.onGetDownloadAttachmentInRestore(121101, upload, download::addAll);
        File restoreFile = new File(download.get(0).getDownloadAttachmentAbsPath());
        assertEquals(new File(app.getFilesDir(), "settings_bbk_cloud_restore.xml"), restoreFile);
        try (FileOutputStream out = new FileOutputStream(restoreFile)) {
            out.write(xmlOf("SmartWakeDeliver", "WakeDialDeliver", "1",
                    "AirScrollDeliver", "AirSlideDeliver", "0"));
        }
        // The restore file must be in place before these calls. The values are applied by the time
        // onDataWriteAfterRestore reports 1.
        handler.onRestore(121101, new byte[]{'[', ']'}, 0, 2);
        handler.onDataWriteAfterRestore(121101, code -> init[0] = code);
        assertEquals(1, init[0]);
        // WakeDial goes from the seeded 0 to 1, and AirSlide from the seeded 1 to 0.
        assertEquals(1, Settings.System.getInt(resolver, VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_DIAL_SETTING, -1));
        assertEquals(0, Settings.Secure.getInt(resolver, "air_slide_page_settings", -1));
        assertTrue(SettingsConfigStore.getInstance2(app) != null);
    }

    /**
     * A caller whose package has an allowed prefix but another signer is refused with -3, which
     * reaches the plain callback and observer stubs a client passes.
     */
    @Test
    public void refusedCallerGetsMinusThree() throws Exception {
        // Any app-range uid works, as long as the package manager below maps it to the package
        // name.
        int uid = 10123;
        PackageInfo caller = new PackageInfo();
        caller.packageName = "com.vivo.easyshare";
        caller.signatures = new Signature[]{new Signature("0a0b0c0d")};
        Shadows.shadowOf(app.getPackageManager()).installPackage(caller);
        Shadows.shadowOf(app.getPackageManager()).setNameForUid(uid, "com.vivo.easyshare");
        // The service's caller check reads the uid from the binder. The package has the allowed
        // name, but its signature is not the app's own.
        ShadowBinder.setCallingUid(uid);

        MotionEasyTransferService service = Robolectric.buildService(MotionEasyTransferService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        int[] finish = {0, 0};
        ProgressCallbackStub callback = new ProgressCallbackStub() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(int code) {
                finish[0] = code;
            }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token must match the service's descriptor, or the stub rejects the transaction
        // before the caller check runs.
        data.writeInterfaceToken("com.vivo.easytransfer.IEasyBackupRestore");
        data.writeStrongBinder(callback);
        assertTrue(binder.transact(4, data, reply, 0));
        reply.readException();
        // The reply carries no exception and an int 0. The refusal arrives only through the
        // callback, as -3.
        assertEquals(0, reply.readInt());
        assertEquals(-3, finish[0]);
        data.recycle();
        reply.recycle();

        ObserverStub observer = new ObserverStub() {
            @Override
            public void onBytesTransferred(long bytes) {
            }

            @Override
            public void onFinish(int code) {
                finish[1] = code;
            }
        };
        data = Parcel.obtain();
        reply = Parcel.obtain();
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        data.writeInterfaceToken("com.vivo.easytransfer.IEasyBackupRestore");
        // A 1 before the parcelable is the AIDL marker for a non-null ParcelFileDescriptor
        // argument. The read end of the pipe is passed.
        data.writeInt(1);
        pipe[0].writeToParcel(data, 0);
        data.writeStrongBinder(observer);
        assertTrue(binder.transact(3, data, reply, 0));
        reply.readException();
        assertEquals(0, reply.readInt());
        assertEquals(-3, finish[1]);
        // Closes the write end, which the test kept and never wrote to.
        pipe[1].close();
        data.recycle();
        reply.recycle();
    }
}
