/*
 * Stateless static helpers used across the app: input checks that toast a reason, MD5 hex, emoji
 * detection, launching other apps and settings, contacts and sound, cache paths, bitmap decoding
 * and saving, and date and number formatting. The only shared data are constants: UTF-8, the
 * date-time pattern used by changeDateStamp3, getDisTime and getDate, the validation patterns and
 * the service contact. Many helpers catch their own failures and return "", false or null instead
 * of throwing; stringToDate instead passes ParseException on.
 */
package com.prisadex.elife.apk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.prisadex.elife.apk.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用工具：校验、加密、日期、图片、文件、系统功能。
 */
public class Utils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** 大陆手机号：1 开头、第二位 3-9、共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * Five to eleven digits with no leading zero.
     */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    /** 物业服务通讯录联系人 */
    private static final String SERVICE_CONTACT_NAME = "e生活物业服务";
    /**
     * Stored with the contact by addContact; isContactExist matches on the name only, not on this
     * number.
     */
    private static final String SERVICE_CONTACT_NUMBER = "4000000000";

    // ------------------------------------------------------------------ 校验

    /** 32 位小写 MD5（UTF-8 字节） */
    public static String MD5(String text) {
        // Null is hashed as the empty string rather than rejected.
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(UTF8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : bytes) {
                // Masking after the shift drops sign extension: byte 0xAB is -85, shifts to -6,
                // and & 0xF gives 10, written as 'a'; forDigit yields lowercase digits.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** 手机号是否有效，无效时提示原因 */
    public static boolean checkPhone(Context context, String phone) {
        // Emptiness is tested on the raw text but the pattern on the trimmed text, so a valid
        // number with spaces around it passes while all-space input gets the second message.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isMobileNum(phone.trim())) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /** 密码是否有效（6-16 位），无效时提示原因 */
    public static boolean checkPwd(Context context, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Length counts UTF-16 chars; 6 through 16 inclusive pass.
        if (pwd.length() < 6 || pwd.length() > 16) {
            Toast.makeText(context, "密码长度为6-16位", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean isMobileNum(String phone) {
        // Null gives false instead of an exception.
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isQQNumber(String qq) {
        return qq != null && QQ.matcher(qq).matches();
    }

    /** 是否含有表情字符 */
    public static boolean isContainsEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Walks by code point so a surrogate pair is tested as one character and i steps past both
        // halves.
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            if (isEmojiCodePoint(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int cp) {
        // A lone surrogate also counts: codePointAt returns an unpaired half as its own value,
        // whose type is SURROGATE, so a broken pair is treated as emoji.
        return (cp >= 0x1F000 && cp <= 0x1FAFF)     // 表情、符号、旗帜等
                || (cp >= 0x2600 && cp <= 0x27BF)   // 杂项符号、装饰符号
                || (cp >= 0x2300 && cp <= 0x23FF)   // 杂项技术符号（⌚⏰ 等）
                || (cp >= 0x2B00 && cp <= 0x2BFF)   // ⭐ 等
                || (cp >= 0xFE00 && cp <= 0xFE0F)   // 变体选择符
                || cp == 0x200D                     // 零宽连接符
                || cp == 0x20E3                     // 键帽
                || (cp >= 0xE0000 && cp <= 0xE007F) // 标签字符
                || (Character.getType(cp) == Character.SURROGATE);
    }

    // ------------------------------------------------------------------ 系统功能

    /** 验证码按钮倒计时 */
    public static void countDowm(Context context, int seconds, Button button) {
        // A new CountDown is built on each call with the given seconds and button and started at
        // once.
        new CountDown(context, seconds, button).startCountDown();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing package entry and a null versionName both give "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** 统计接口参数：动作、业务 id、当前用户、设备类型 */
    public static Map<String, Object> getStatParams(Context context, String action, String business_id) {
        Map<String, Object> params = new HashMap<String, Object>();
        // When MyApplication.sp is null the user_tel value is "" instead of failing.
        String user = MyApplication.sp == null ? "" : MyApplication.sp.getString("user", "");
        params.put("action", action);
        params.put("business_id", business_id);
        params.put("user_tel", user);
        params.put("os_type", "01");
        return params;
    }

    /** 打开微信，未安装时提示 */
    public static void jumpWeiXin(Context context) {
        if (context == null) {
            return;
        }
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // entry, which is reported as not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /** 播放 raw 音效，播完释放 */
    public static void playSound(Context context, int rawRes) {
        if (context == null) {
            return;
        }
        MediaPlayer player;
        try {
            // create can return null as well as throw, so both paths leave without playing.
            player = MediaPlayer.create(context, rawRes);
        } catch (Exception e) {
            return;
        }
        if (player == null) {
            return;
        }
        // The player releases itself once playback ends, so callers keep no reference; if start
        // throws it is released at once instead.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            player.start();
        } catch (Exception e) {
            player.release();
        }
    }

    /** 通讯录里是否已有物业服务联系人 */
    public static boolean isContactExist(Context context) {
        Cursor cursor = null;
        try {
            // Looks up phone rows whose display name equals the service contact name; any matching
            // row counts, whatever its number.
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?",
                    new String[]{SERVICE_CONTACT_NAME}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (SecurityException e) {
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            // The finally block closes the cursor on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** 把物业服务电话写入通讯录 */
    public static void addContact(Context context) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The first insert creates a raw contact with null account type and name, a local contact
        // not tied to a sync account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, SERVICE_CONTACT_NAME)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, SERVICE_CONTACT_NUMBER)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .build());
        try {
            // Each call inserts a new contact without checking isContactExist, and missing
            // permission or any other failure is swallowed, so callers get no sign the write
            // failed.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (SecurityException e) {
            // 没有通讯录权限
        } catch (Exception e) {
            // 写入失败忽略
        }
    }

    /** 按类的简单名判断服务是否在运行 */
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (context == null || TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services;
        try {
            // Integer.MAX_VALUE asks for every running service the system will report.
            services = am.getRunningServices(Integer.MAX_VALUE);
        } catch (Exception e) {
            return false;
        }
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info == null || info.service == null) {
                continue;
            }
            String className = info.service.getClassName();
            // With no dot lastIndexOf is -1, so the whole class name is kept.
            String simpleName = className.substring(className.lastIndexOf('.') + 1);
            String shortName = info.service.getShortClassName();
            // A match on the full name, the simple name after the last dot, the short class name,
            // or a short name ending in "." plus serviceName counts; "MyService" matches
            // "com.a.MyService".
            if (serviceName.equals(simpleName) || serviceName.equals(className)
                    || serviceName.equals(shortName)
                    || (shortName != null && shortName.endsWith("." + serviceName))) {
                return true;
            }
        }
        return false;
    }

    /** 申请定位与蓝牙权限（请求码 1） */
    public static void requestPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        String[] perms = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
        };
        List<String> missing = new ArrayList<String>();
        // Only permissions not yet granted are requested; when all are granted no dialog shows and
        // the activity gets no result for request code 1.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), 1);
        }
    }

    /** 是否装有支付宝 */
    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        try {
            // True when some installed activity can handle a VIEW intent for this scheme URI.
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** assets 下文本文件的全部内容（UTF-8），失败返回 "" */
    public static String readAssetsTxt(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Collects 4096-byte chunks until end of stream and decodes the whole once, so a
            // multibyte UTF-8 character split across chunks stays intact.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), UTF8);
        } catch (Exception e) {
            // Any failure, including a missing asset, gives "".
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // ------------------------------------------------------------------ 文件与图片

    /** 缓存目录（外部优先），不带结尾 "/" */
    public static String getSdCachePath(Context context) {
        File dir = null;
        try {
            // The external cache may be unavailable, returning null or throwing; the internal
            // cache is used then.
            dir = context.getExternalCacheDir();
        } catch (Exception ignored) {
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();
        // Strips trailing slashes but keeps a lone "/".
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * 缓存目录下以当前时间命名的路径，不带扩展名：调用处自己加 ".jpg"。
     */
    public static String getRandomPath(Context context) {
        // Joins with "/" because getSdCachePath never ends in one; the name is the current time in
        // milliseconds.
        return getSdCachePath(context) + "/" + System.currentTimeMillis();
    }

    /** 选图返回的 Uri 对应的文件路径 */
    public static String getThumbnailPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // No scheme or the file scheme means the Uri already holds a filesystem path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Content Uris are resolved through the media DATA column; a missing column or row
                // gives null.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Other schemes, and content Uris without a usable row, give null.
        return null;
    }

    /** 按目标宽高缩小采样后解码 */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels; the second
        // decodes with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // A non-positive target turns scaling off rather than dividing by zero.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            // Ratios are rounded and the smaller taken: 4000x1000 toward 800x600 gives width ratio
            // 5, height round(1.67) = 2, sample size 2.
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        // A side under its target can round its ratio to 0: 1000x200 toward 800x600 gives min(1,
        // 0) = 0, raised here to 1.
        return Math.max(1, inSampleSize);
    }

    /**
     * 以 JPEG（质量 90）保存图片。path 为完整路径时写到该处；只有文件名（不含 "/"）时
     * 写到外部存储根目录下。
     */
    public static void saveFile(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = path.contains("/") ? new File(path)
                : new File(Environment.getExternalStorageDirectory(), path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Missing parent directories are created first; the mkdirs result is not checked.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Always JPEG at quality 90, whatever the path's extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            // Write errors are printed, not rethrown, so callers cannot tell the save failed.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Base64 文本（可带 data:image/...;base64, 前缀）转图片，失败返回 null */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf(',');
        // Only text starting with "data:" loses everything up to the first comma; other text
        // containing a comma is decoded as it is.
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        try {
            // Invalid Base64 throws and gives null, and bytes that are not an image make
            // decodeByteArray return null.
            byte[] bytes = android.util.Base64.decode(data, android.util.Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /** 地址或路径的最后一段（去掉查询串） */
    public static String getFileName(String urlOrPath) {
        if (urlOrPath == null) {
            return "";
        }
        String path = urlOrPath;
        // Query, then fragment, are cut before taking the last segment: "a/b/c.jpg?x=1" gives
        // "c.jpg", a trailing slash gives "", and text without a slash comes back whole.
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // ------------------------------------------------------------------ 日期与数字

    /** 当前毫秒时间戳 */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** 毫秒转 "yyyy-MM-dd HH:mm:ss" */
    public static String changeDateStamp3(long millis) {
        // A new SimpleDateFormat per call avoids sharing one across threads, since the class is
        // not thread-safe; the default time zone applies.
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).format(new Date(millis));
    }

    /**
     * fromDate 到 nowDate 经过的时间（均为 "yyyy-MM-dd HH:mm:ss"）："刚刚"、"N分钟"、"N小时"、
     * "N天"（30 天内），更早的返回 fromDate 的日期部分。调用处自己接 "前"、"前来过" 等后缀。
     * 解析失败返回 fromDate。
     */
    public static String getDisTime(String fromDate, String nowDate) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA);
        Date from;
        Date now;
        try {
            // Both strings must match the full pattern; a parse failure returns fromDate
            // unchanged.
            from = format.parse(fromDate);
            now = format.parse(nowDate);
        } catch (Exception e) {
            return fromDate;
        }
        long diff = now.getTime() - from.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        // Integer division sets the bucket: 90 minutes gives "1小时", 59 seconds gives "刚刚", and a
        // future fromDate makes diff negative, which also gives "刚刚".
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟";
        } else if (diff < day) {
            return diff / hour + "小时";
        } else if (diff < 30 * day) {
            return diff / day + "天";
        }
        // From 30 days on, only fromDate's calendar date is shown.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(from);
    }

    /** 保留两位小数（四舍五入，小数点为 '.'） */
    public static String getFormatNumber(double number) {
        // NaN and infinities would make BigDecimal.valueOf throw, so they become "0.00".
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return "0.00";
        }
        // valueOf goes through the double's shortest decimal text, so 2.675 rounds HALF_UP to
        // "2.68" rather than the binary value's 2.67; toPlainString avoids exponent notation.
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static Date stringToDate(String date, String format) throws ParseException {
        // Parse errors reach the caller, unlike getDate.
        return new SimpleDateFormat(format, Locale.CHINA).parse(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" 转 Date，失败返回 null */
    public static Date getDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** date 之后 days 天 */
    public static Date getDateAfter(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Negative days move back; Calendar carries over month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** 从 nowDate 到 endDate 的剩余时间 "X天X小时X分"，已过期为 0 */
    public static String getDatePoor(Date endDate, Date nowDate) {
        long nd = 24 * 60 * 60 * 1000L;
        long nh = 60 * 60 * 1000L;
        long nm = 60 * 1000L;
        long diff = endDate.getTime() - nowDate.getTime();
        // A span already past clamps to zero, giving "0天0小时0分".
        if (diff < 0) {
            diff = 0;
        }
        long day = diff / nd;
        long hour = diff % nd / nh;
        // Remainders split the span: 90,061,000 ms is 1 day, 1 hour and 1 minute, with the
        // leftover second dropped.
        long min = diff % nd % nh / nm;
        return day + "天" + hour + "小时" + min + "分";
    }

    /** 两个日期相差的日历天数（date2 - date1） */
    public static int differentDays(Date date1, Date date2) {
        // Counts calendar days in the default time zone and ignores the time of day, so two
        // minutes across midnight count as 1.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        boolean negative = false;
        // Swapping keeps the year loop counting forward; the sign is restored on return.
        if (cal1.after(cal2)) {
            Calendar tmp = cal1;
            cal1 = cal2;
            cal2 = tmp;
            negative = true;
        }
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        // Starts from the day-of-year difference and adds the length of each year from the earlier
        // year up to the later one: day 364 of a 365-day year to day 2 of the next gives 2 - 364 +
        // 365 = 3.
        int days = cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR);
        Calendar walker = (Calendar) cal1.clone();
        // Moving to day 1 before changing the year keeps day 366 of a leap year from rolling over
        // when the year is set to a common one.
        walker.set(Calendar.DAY_OF_YEAR, 1);
        for (int year = year1; year < year2; year++) {
            walker.set(Calendar.YEAR, year);
            // getActualMaximum gives 365 or 366 for the year being walked.
            days += walker.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return negative ? -days : days;
    }

    /** 商城订单状态码对应的文字 */
    public static String getValue(String ord_status) {
        // Null and any code not listed, such as "7", give "".
        if (ord_status == null) {
            return "";
        }
        switch (ord_status) {
            case "1":
                return "待付款";
            case "2":
                return "待发货";
            case "3":
                return "待收货";
            case "4":
                return "待评价";
            case "5":
                return "已完成";
            case "6":
                return "已取消";
            case "8":
                return "失效";
            default:
                return "";
        }
    }
}
