/*
 * Moves the registered delivers' settings between devices through two private XML files. On the
 * sending side, getSettingsTransferInfo asks each deliver to append DeliverResult entries and
 * writes them to the sender file, which openSenderInputStream then exposes. On the receiving side,
 * data is written through openReceiverOutputStream. setSettingsTransferInfo then parses that file,
 * gives each deliver the entries whose element name matches its tag, and asks each deliver to
 * apply them. The isGetting and isSetting flags make a nested call to either operation return
 * false while one is already running.
 */
package motion.transfer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import backup.core.BackupListener;
import app.wake.deliver.DeliverRegistrar;

import motion.MotionLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class MotionTransferManager {
    private static final String TAG = "MotionTransferManager";
    /**
     * Created on the first getInstance call with a non-null context. Before that, a null context
     * makes getInstance return null.
     */
    private static MotionTransferManager instance;
    private final String SETTINGS_TRANSFER_FILE_NAME_SENDER = "settings_transfer_info_sender.xml";
    private final String SETTINGS_TRANSFER_FILE_NAME_RECEIVER = "settings_transfer_info_receiver.xml";
    /**
     * Static and set by the constructor, so the stream helpers read whatever application context
     * the singleton was built with.
     */
    protected static Context appContext;
    /**
     * Holds a copy of the DeliverTypes list taken at construction. Later changes to that list do
     * not reach it.
     */
    private List transferInfos;
    private boolean isGetting = false;
    private boolean isSetting = false;

    protected MotionTransferManager(Context context) {
        appContext = context.getApplicationContext();
        transferInfos = new ArrayList();
        transferInfos.addAll(DeliverTypes.getDeliverList());
    }

    public static MotionTransferManager getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new MotionTransferManager(context);
        }
        return instance;
    }

    /**
     * readTransferInfoXml only appends to each deliver's list. This empties those lists so that
     * data from an earlier read is not applied again.
     */
    public void clearTransferInfos() {
        for (DeliverRegistrar deliver : (List<DeliverRegistrar>) transferInfos) {
            if (deliver.getInfoList() != null) {
                deliver.getInfoList().clear();
            }
        }
    }

    public String getSenderFileName() {
        return SETTINGS_TRANSFER_FILE_NAME_SENDER;
    }

    public String getReceiverFileName() {
        return SETTINGS_TRANSFER_FILE_NAME_RECEIVER;
    }

    /**
     * 把要转移的tranferInfos转换成XML
     */
    private boolean writeTransferInfoXml(List dataToTransfer) {
        FileOutputStream fos = null;
        MotionLog.error(TAG, "convertTransferInfoToXml: started");
        try {
            fos = appContext.openFileOutput(getSenderFileName(), Context.MODE_PRIVATE);
            XmlSerializer xmlSerializer = Xml.newSerializer();
            xmlSerializer.setOutput(fos, StandardCharsets.UTF_8.name());
            xmlSerializer.startDocument(StandardCharsets.UTF_8.name(), Boolean.valueOf(true));
            String lineSeparator = System.getProperty("line.separator");
            xmlSerializer.text(lineSeparator);
            for (Object object : dataToTransfer) {
                DeliverResult info = (DeliverResult) object;
                String tag = info.getTag();
                String name = info.getName();
                String value = info.getValue();
                MotionLog.error(TAG, "convertTransferInfoToXml: tag is " + tag + ", name is " + name + ", value is " + value);
                if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(name)) {
                    continue;
                }
                xmlSerializer.startTag(null, tag);
                xmlSerializer.attribute(null, name, value);
                xmlSerializer.endTag(null, tag);
                xmlSerializer.text(lineSeparator);
            }
            xmlSerializer.endDocument();
            return true;
        } catch (Exception e) {
            MotionLog.warnWithThrowable(TAG, "getTransferFileInputStream: ", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    MotionLog.warnWithThrowable(TAG, "getTransferFileInputStream: ", e);
                }
            }
            MotionLog.error(TAG, "convertTransferInfoToXml: end");
        }
        return false;
    }

    /**
     * 把Xml中读出来的数据转换成TransferInfo
     */
    private boolean readTransferInfoXml() {
        FileInputStream fis = null;
        boolean isSuccess = false;
        try {
            File file = new File(appContext.getFilesDir() + File.separator, getReceiverFileName());
            fis = new FileInputStream(file);
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(fis, "utf-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Every deliver whose tag equals the element name receives one DeliverResult per
                // attribute. If two delivers share a tag, both get the same entries, and unmatched
                // elements are ignored.
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = xmlPullParser.getName();
                    for (Object object : transferInfos) {
                        DeliverRegistrar deliver = (DeliverRegistrar) object;
                        if (deliver.getTag().equals(tag)) {
                            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                                String name = xmlPullParser.getAttributeName(i);
                                MotionLog.error(TAG, "convertXmlToTransferInfo:name is " + name);
                                String value = xmlPullParser.getAttributeValue(i);
                                MotionLog.error(TAG, "convertXmlToTransferInfo:value is " + value);
                                deliver.addTransferInfo(new DeliverResult(tag, name, value));
                            }
                        }
                    }
                }
                eventType = xmlPullParser.next();
            }
            // Reached only after END_DOCUMENT. A missing receiver file or a parse error ends up in
            // the catch block and leaves this false.
            isSuccess = true;
            return true;
        } catch (Exception e) {
            MotionLog.debug(TAG, "convertXmlToTransferInfo: " + e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
        return isSuccess;
    }

    public boolean getSettingsTransferInfo(BackupListener listener) {
        if (isGetting) {
            MotionLog.error(TAG, "getSettingsTransferInfo: is getting info , just return!");
            return false;
        }
        isGetting = true;

        List dataToTransfer = collectTransferInfos();
        boolean isSuccess = false;
        // When no deliver yields an entry, no file is written and the result is false.
        if (!dataToTransfer.isEmpty()) {
            isSuccess = writeTransferInfoXml(dataToTransfer);

        }
        isGetting = false;
        return isSuccess;
    }

    /**
     * Returns null when no context has been set. If the sender file has not been written yet, the
     * FileInputStream constructor throws FileNotFoundException.
     */
    public InputStream openSenderInputStream() throws FileNotFoundException {
        if (appContext == null) {
            return null;
        }
        File file = new File(appContext.getFilesDir() + File.separator, this.getSenderFileName());
        return new FileInputStream(file);
    }

    public OutputStream openReceiverOutputStream() throws FileNotFoundException {
        if (MotionTransferManager.appContext == null) {
            return null;
        } else {
            File file = new File(MotionTransferManager.appContext.getFilesDir() + File.separator, this.getReceiverFileName());
            return new FileOutputStream(file);
        }
    }

    /**
     * Applying runs only after a successful parse. If the read fails, the flag is cleared and the
     * call returns false without touching any deliver.
     */
    public boolean setSettingsTransferInfo(BackupListener listener) {
        if (isSetting) {
            MotionLog.error(TAG, "setSettingsTransferInfo: is settings info, just return.");
            return false;
        }
        isSetting = true;
        if (!readTransferInfoXml()) {
            isSetting = false;
            return false;
        }
        boolean isSuccess = applyTransferInfos();
        isSetting = false;
        return isSuccess;
    }

    /**
     * Each deliver appends its own entries to one shared list, so the written file keeps deliver
     * order.
     */
    private List collectTransferInfos() {
        List transferDataList = new ArrayList();
        for (Object object : transferInfos) {
            DeliverRegistrar deliver = (DeliverRegistrar) object;
            deliver.collectTransferInfo(appContext, transferDataList);
        }
        MotionLog.error(TAG, "getDataToTransferInfo: transferInfos.size " + transferDataList.size());
        return transferDataList;
    }

    private boolean applyTransferInfos() {
        boolean isSuccess = true;
        for (Object object : transferInfos) {
            DeliverRegistrar deliver = (DeliverRegistrar) object;
            // Delivers with a null info list are skipped. A failing deliver sets the result to
            // false, but the remaining delivers are still applied.
            if (deliver.getInfoList() != null && !deliver.applyTransferInfo(appContext)) {
                isSuccess = false;
            }
        }
        return isSuccess;
    }
}
