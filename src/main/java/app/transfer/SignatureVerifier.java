/*
 * Identifies a calling package by a SHA-256 digest of its signing certificates and checks it
 * against a fixed allow list. getSignatureHash fetches the package's signatures (for the calling
 * user when that differs from the current one), digests them and turns the digest into uppercase
 * hex. isAllowed then compares that string with its fixed values.
 */
package app.transfer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.UserHandle;

import java.lang.reflect.Method;
import java.security.MessageDigest;

import log.AndroidLog;

abstract class SignatureVerifier {

    static String getSignatureHash(String callingPackage, Context callingContext) {
        return toHex(getSignatureBytes(callingPackage, callingContext));
    }

    /**
     * Two hex digits per byte, zero padded: 0x0A gives "a", padded to "0a", and the byte -1 masks
     * to 255, giving "ff". Uppercasing then yields 64 characters for a 32-byte digest, matching
     * the case of the strings isAllowed expects.
     */
    private static String toHex(byte[] a) {
        if (a == null)
            return "input is null";
        String hex = "";
        for (int i = 0; i < a.length; i++) {

            if (Integer.toHexString(a[i] & 0xFF).length() == 1) {
                hex = hex + "0";
            }
            hex = hex + Integer.toHexString(a[i] & 0xFF);
        }
        hex = hex.toUpperCase();
        return hex;
    }

    /**
     * Both conditions must hold: the name starts with one of three fixed prefixes, and sign equals
     * one of two fixed 64-character hashes, compared case-sensitively. A null name returns false
     * before sign is read.
     */
    public static boolean isAllowed(String pkgName, String sign) {
        boolean result = (pkgName != null && (pkgName.startsWith("com.vivo.easyshare") || pkgName.startsWith("com.vivo.xspace") || pkgName.startsWith("com.vivo.backuprestore")));
        if (result) {
            if (sign.equals("BCC35D4D3606F154F0402AB7634E8490C0B244C2675C3C6238986987024F0C02") || sign.equals("FBB225BA96F7B3748C7A84B906F1E76C73AB304F6655EC688191E6C03C8243EF")) {

                return true;
            }
        }
        return false;
    }

    // SHA-256 over all signatures of the package, looked up for the calling user when it differs from ours.
    private static byte[] getSignatureBytes(String pkgName, Context context) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            Method userIdMethod = ReflectUtil.findMethod(UserHandle.class, new String("getCallingUserId"));
            // If either reflective lookup fails, both ids stay 0 and the ordinary getPackageInfo
            // path is taken.
            Object o = ReflectUtil.invokeMethod(null, userIdMethod);
            int userId = 0;
            if (o != null)
                userId = ((Integer) o).intValue();
            Method myUserIdMethod = ReflectUtil.findMethod(UserHandle.class, "myUserId");
            Object o1 = ReflectUtil.invokeMethod(null, myUserIdMethod);
            int myUserId = 0;
            if (o1 != null)
                myUserId = ((Integer) o1).intValue();
            PackageInfo packageInfo;
            AndroidLog.debug("EasyTransferBinder", "userId method: " + userIdMethod + ", myUserId method: " + myUserIdMethod);
            if (userId != myUserId) {
                Method getPackageInfoAsUserMethod = ReflectUtil.findMethod(PackageManager.class, new String("getPackageInfoAsUser"), new Class[]{String.class, int.class, int.class});
                AndroidLog.debug("EasyTransferBinder", "getPackageInfoAsUser: " + getPackageInfoAsUserMethod);
                packageInfo = (PackageInfo) ReflectUtil.invokeMethod(context.getPackageManager(), getPackageInfoAsUserMethod, new Object[]{pkgName, PackageManager.GET_SIGNATURES, Integer.valueOf(userId)});
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            }
            if (packageInfo == null) {
                return null;
            }
            Signature[] signs = packageInfo.signatures;
            // All signatures go into one digest in array order, so the result depends on every
            // certificate and on their order.
            for (Signature signature : signs) {
                byte[] input = signature.toByteArray();
                md.update(input);
            }
            return md.digest();
        } catch (Exception e) {
            e.printStackTrace();
            // A null result makes toHex return a fixed text that equals none of the allowed
            // hashes.
            return null;
        }
    }

}
