/*
 * Collects static helpers the app calls directly: text formatting of times, durations and sizes,
 * system queries, clipboard and asset reading, locale switching, and media work. The media path
 * extracts the audio tracks of an MP4 into a new file, then registers that file in the MediaStore
 * audio table as a ringtone. setRingtone also makes the file the device's default ringtone. Both
 * registration paths wait for an asynchronous MediaPlayer prepare to learn the duration. They
 * delete any existing row with the same path before inserting, so re-running on one file leaves
 * one row.
 */
package privavo.com.android.vidlike.utils;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.entity.FileInfoEntity;

import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.brirator.common.FileInfoEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oversea.com.android.app.core.base.CoreApplication;

public class SystemUtils {

    /**
     * Written from the prepared callback in insertMusicToProvider, so its value depends on when
     * that callback has run.
     */
    private static Uri insertedUri;

    /**
     * Uses the default time zone and gives a 14-digit string, year down to seconds, which sorts in
     * time order as text.
     */
    public static String formatFileTimestamp(long timestamp) {
        Date date =new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }

    /**
     * Input is milliseconds, and the format treats it as an instant after the epoch, so it reads
     * as elapsed time only in GMT.
     */
    public static String formatDuration(long duration) {
        SimpleDateFormat simpleDateFormat;
        // For example, 125000 gives "02:05" and 3725000 gives "01:02:05"; an hour or more switches
        // to the three-field form.
        if (duration < 3600000) {//小于1个小时
            simpleDateFormat = new SimpleDateFormat("mm:ss");
        } else {
            // HH wraps at 24, so 90061000 ms (25 h 1 m 1 s) prints "01:01:01".
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        }

        // 使用GMT时区格式化，时长不随本地时区偏移
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(duration);
    }


    /**
     * Takes a byte count and returns megabytes when the value is above 1 MB, otherwise kilobytes,
     * both with two decimals rounded up.
     */
    public static String formatFileSize(long file_size) {
        BigDecimal b = new BigDecimal(file_size);
        BigDecimal b2 = new BigDecimal(1024 * 1024);

        // ROUND_UP rounds away from zero, so 1,000,000 bytes gives 0.953674... raised to 0.96.
        float f = b.divide(b2,2, BigDecimal.ROUND_UP).floatValue();
        // Strictly greater, so exactly 1,048,576 bytes falls through and prints "1024.0KB";
        // 1,572,864 bytes prints "1.5MB".
        if(f>1){
            return (f+"MB");
        }else{
            b2 = new BigDecimal(1024);
            // Continuing the example, 1,000,000 / 1024 = 976.5625, rounded up to 976.57, so the
            // result is "976.57KB".
            f = b.divide(b2,2, BigDecimal.ROUND_UP).floatValue();
            return (f+"KB");
        }
    }

    /**
     * Looks up a fixed package name rather than the calling context's own package, prefixes "V" to
     * its version name, and returns "" when the lookup throws.
     */
    public static String getAppVersion(Context context){
        PackageManager packageManager = context.getPackageManager();
        String appVersion = "";
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(
                    "com.vidbody.video.videodownloader.download", 16384);
            appVersion = "V"+packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    //当前服务是否运行
    public static boolean isServiceRunning(Context mContext,String className) {
        // Walks the running-service list for an exact fully qualified class name match; false when
        // the service manager is unavailable or nothing is running.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if(activityManager==null){
            return false;
        }
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)){
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Sets the file as the default phone ringtone, or returns early in three cases: a null or
     * missing file, no permission to write system settings, or the one excluded device brand.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setRingtone(final Activity activity, final File file) {
        if(file==null||!file.exists()){
            LogUtils.debug("SystemUtils","setVidRingtone file is null or not exists");
            return;
        }
        // When settings cannot be written, the system settings screen is opened and the method
        // stops; the caller must invoke it again after the user grants access.
        if (!hasWriteSettingsPermission(activity)) {
            if (Settings.System.canWrite(activity)) {

            } else {
                requestWriteSettings(activity);
                return ;
            }
        }

        // On the brand matched here the user gets a not-supported toast and nothing is registered.
        if( Build.BRAND.equalsIgnoreCase( "OPPO" )){
            ToastUtils.showShortToast(activity.getResources().getString(R.string.ringtone_set_not_oppo));
            return;
        }

        try {
            // The player is used only to read the file's duration; all the work happens in the
            // prepared callback after the asynchronous prepare finishes.
            final MediaPlayer player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(file.getAbsolutePath());
            player.prepareAsync();
            // Builds the audio row marking the file as a ringtone, not a notification or alarm
            // sound, and as music.
            player.setOnPreparedListener(mp -> {
                ContentValues values = new ContentValues();
                // 路径
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                //歌曲名
                values.put(MediaStore.MediaColumns.TITLE,file.getName());
                //歌曲文件的大小
                values.put(MediaStore.MediaColumns.SIZE,file.length());
                //类型
                values.put(MediaStore.MediaColumns.MIME_TYPE,"audio/*");

                values.put(MediaStore.Audio.Media.DURATION, player.getDuration());

                values.put(MediaStore.Audio.Media.IS_RINGTONE,true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION,false);
                values.put(MediaStore.Audio.Media.IS_ALARM,false);
                values.put(MediaStore.Audio.Media.IS_MUSIC,true);

                ContentResolver cr = CoreApplication.getInstance().getContentResolver();
                // Also deletes any existing row for this path, so the insert below does not create
                // a duplicate; a null result means the query failed and the insert is skipped.
                Uri uri = getRingtoneUri(file);
                LogUtils.debug("SystemUtils","setVidRingtone.uri = "+ uri);
                Uri newUri = null;
                if(uri!=null){
                    newUri = cr.insert(uri, values);
                }
                LogUtils.debug("SystemUtils","setVidRingtone.newUri = "+newUri);
                // The default ringtone is changed only when the insert produced a row, since the
                // setting needs a MediaStore URI rather than a file path.
                if(newUri!=null){
                    RingtoneManager.setActualDefaultRingtoneUri(CoreApplication.getInstance(),
                            RingtoneManager.TYPE_RINGTONE, newUri);
                }

                if( !Build.BRAND.equalsIgnoreCase( "OPPO" )){
                    ToastUtils.showShortToast(CoreApplication.getInstance().getResources().getString(R.string.ringtone_set_success));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更改系统设置的权限在6.0(Build.VERSION_CODES.M)及以上需要检查。
    public static boolean hasWriteSettingsPermission(Activity activity) {
        // Below Android 6.0 the permission is granted at install, so the check passes outright.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat
                .checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the per-app screen where the user can allow this app to modify system settings.
     */
    public static void requestWriteSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // Request code 1 is what the activity's result callback will receive when the user
        // returns.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Returns the output file, or null if parsing or path building failed; a failure after the
     * path is set returns that path even though writing did not finish.
     */
    public static File extractBackgroundMusic(Context context, File inputFile){
        File outFile = null;
        try {

            // Parses the whole input file as an MP4 movie; a non-MP4 input throws and lands in the
            // catch below.
            Movie m = MovieCreator.build(inputFile.getAbsolutePath());

            List<Track> tracks = m.getTracks();
            ArrayList<Track> audioTrack = new ArrayList<>();
            // Tracks whose handler type is "soun" are audio; video and other tracks are dropped.
            for(Track t : tracks){
                if(t.getHandler().equals("soun")){
                    audioTrack.add(t);
                }
            }
            Movie outMovie = new Movie();
            // Several audio tracks are joined end to end into one track; with none, an empty movie
            // is still built and written.
            if(audioTrack.size()>0){
                outMovie.addTrack(new AppendTrack(audioTrack.toArray(new Track[audioTrack.size()])));
            }
            com.coremedia.iso.boxes.Container mp4file = new DefaultMp4Builder().build(outMovie);
            String inputFileName = inputFile.getName();
            CallerLogger.debug("OverSeaLog_","getBackgroundMusic.inputFileName = "+inputFileName);
            // For example "clip.mp4" becomes "clip-" followed by the current time string, so
            // repeated runs on one input get distinct names.
            String outFileName = stripExtension(inputFileName) + "-"+ DateUtils.getCurrentTimeString();
            CallerLogger.debug("OverSeaLog_","getBackgroundMusic.outFileName = "+outFileName);

            // The output goes to a fixed subfolder of external storage, created below if missing.
            outFile = new File(Environment.getExternalStorageDirectory().
                    getAbsolutePath() + "/VidBody/Work/Ringtone/" + outFileName + ".mp3");
            CallerLogger.debug("OverSeaLog_","getBackgroundMusic.outFile.getAbsolutePath = "
                    +outFile.getAbsolutePath());
            File outFileDirPath = outFile.getParentFile();
            if (!outFileDirPath.exists()) {
                outFileDirPath.mkdirs();
            }
            // The write below goes through a random-access channel on this file.
            if(!outFile.exists())
                outFile.createNewFile();

            RandomAccessFile ram = new RandomAccessFile(outFile, "rw");
            FileChannel fc = ram.getChannel();
            // Both are closed whether or not the write succeeds.
            try {
                mp4file.writeContainer(fc);
            } finally {
                fc.close();
                ram.close();
            }
            // Registers the new file in the MediaStore audio table as a ringtone; that insert
            // finishes later, after an asynchronous prepare.
            insertMusicToProvider(outFile);
            // Describes the new file for subscribers; the name is taken from the current
            // milliseconds, not from the output file name.
            FileInfoEntity musicInfo = new FileInfoEntity();
            CallerLogger.debug("OverSeaLog_","getBackgroundMusic.outFile.getName = "+outFile.getName());
            musicInfo.setFileName(System.currentTimeMillis() + ".mp3");
            musicInfo.setFileSize(0);
            musicInfo.setFileSizeStr(outFile.getAbsolutePath());
            musicInfo.setFilePath(outFile.getAbsolutePath());
            musicInfo.setSuffix(".mp3");
            musicInfo.setFileType(3);
            ToastUtils.sendToastBroadcast(context.getString(R.string.ringtone_get_background_music_success));
            // Posted on the default EventBus so any registered subscriber learns of the extracted
            // file.
            org.greenrobot.eventbus.EventBus.getDefault().post(new FileInfoEvent(musicInfo));
        } catch (Exception e) {
            // Every failure ends in the failure toast broadcast instead of an exception reaching
            // the caller.
            ToastUtils.sendToastBroadcast(context.getString(R.string.text_get_bgmusic_fail));
            CallerLogger.error("OverSeaLog_","getBackgroundMusic error:"+e.toString());
            e.printStackTrace();
        }
        return outFile;
    }

    /**
     * Same extraction steps as extractBackgroundMusic; only the output folder differs.
     */
    public static File extractBackgroundMusicToVidLike(Context context, File inputFile){
        File outFile = null;
        try {

            Movie m = MovieCreator.build(inputFile.getAbsolutePath());

            List<Track> tracks = m.getTracks();
            ArrayList<Track> audioTrack = new ArrayList<>();
            for(Track t : tracks){
                if(t.getHandler().equals("soun")){
                    audioTrack.add(t);
                }
            }
            Movie outMovie = new Movie();
            if(audioTrack.size()>0){
                outMovie.addTrack(new AppendTrack(audioTrack.toArray(new Track[audioTrack.size()])));
            }
            com.coremedia.iso.boxes.Container mp4file = new DefaultMp4Builder().build(outMovie);
            String inputFileName = inputFile.getName();
            CallerLogger.debug("OverSeaLog_","getBackgroundMusic.inputFileName = "+inputFileName);
            String outFileName = stripExtension(inputFileName) + "-"+ DateUtils.getCurrentTimeString();
            CallerLogger.debug("OverSeaLog_","getBackgroundMusic.outFileName = "+outFileName);

            // The other output subfolder of external storage used by this variant.
            outFile = new File(Environment.getExternalStorageDirectory().
                    getAbsolutePath() + "/VidLike/Ringtone/" + outFileName + ".mp3");
            CallerLogger.debug("OverSeaLog_","getBackgroundMusic.outFile.getAbsolutePath = "
                    +outFile.getAbsolutePath());
            File outFileDirPath = outFile.getParentFile();
            if (!outFileDirPath.exists()) {
                outFileDirPath.mkdirs();
            }
            if(!outFile.exists())
                outFile.createNewFile();

            RandomAccessFile ram = new RandomAccessFile(outFile, "rw");
            FileChannel fc = ram.getChannel();
            // Both are closed whether or not the write succeeds.
            try {
                mp4file.writeContainer(fc);
            } finally {
                fc.close();
                ram.close();
            }
            insertMusicToProvider(outFile);
            FileInfoEntity musicInfo = new FileInfoEntity();
            CallerLogger.debug("OverSeaLog_","getBackgroundMusic.outFile.getName = "+outFile.getName());
            musicInfo.setFileName(System.currentTimeMillis() + ".mp3");
            musicInfo.setFileSize(0);
            musicInfo.setFileSizeStr(outFile.getAbsolutePath());
            musicInfo.setFilePath(outFile.getAbsolutePath());
            musicInfo.setSuffix(".mp3");
            musicInfo.setFileType(3);
            ToastUtils.sendToastBroadcast(context.getString(R.string.ringtone_get_background_music_success));
            org.greenrobot.eventbus.EventBus.getDefault().post(new FileInfoEvent(musicInfo));
        } catch (Exception e) {
            ToastUtils.sendToastBroadcast(context.getString(R.string.text_get_bgmusic_fail));
            CallerLogger.error("OverSeaLog_","getBackgroundMusic error:"+e.toString());
            e.printStackTrace();
        }
        return outFile;
    }

    /**
     * Cuts at the last dot only: "a.b.mp4" gives "a.b", "name" stays "name", ".hidden" gives "",
     * and null gives null.
     */
    public static String stripExtension (String str) {
        // Handle null case specially.

        if (str == null) return null;

        // Get position of last '.'.

        int pos = str.lastIndexOf(".");

        // If there wasn't any '.' just return the string as is.

        if (pos == -1) return str;

        // Otherwise return the string, up to the dot.

        return str.substring (0, pos);
    }

    /**
     * Adds the file to the MediaStore audio table as a ringtone without marking it as music, and
     * without changing the default ringtone.
     */
    private static Uri insertMusicToProvider(File file){
        if(file==null||!file.exists()){
            LogUtils.debug("SystemUtils","insertMusicToProvider file is null or not exists");
            return null;
        }
        // Cleared before each call, so a value left from an earlier file is not carried over.
        insertedUri = null;
        try {
            final MediaPlayer player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(file.getAbsolutePath());
            player.prepareAsync();
            // As in setRingtone, the row is built only after the prepare finishes, because it
            // needs the duration.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    ContentValues values = new ContentValues();
                    // 路径
                    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                    //歌曲名
                    values.put(MediaStore.MediaColumns.TITLE,file.getName());
                    //歌曲文件的大小
                    values.put(MediaStore.MediaColumns.SIZE,file.length());
                    //类型
                    values.put(MediaStore.MediaColumns.MIME_TYPE,"audio/*");

                    values.put(MediaStore.Audio.Media.DURATION, player.getDuration());

                    values.put(MediaStore.Audio.Media.IS_RINGTONE,true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION,false);
                    values.put(MediaStore.Audio.Media.IS_ALARM,false);
                    // Unlike setRingtone, the row is not flagged as music.
                    values.put(MediaStore.Audio.Media.IS_MUSIC,false);

                    ContentResolver cr = CoreApplication.getInstance().getContentResolver();
                    // Removes any earlier row for this path first, so calling again for the same
                    // file replaces rather than duplicates it.
                    Uri uri = getRingtoneUri(file);
                    if(uri!=null){
                        insertedUri = cr.insert(uri,values);
                    }
                    LogUtils.debug("SystemUtils","insertMusicToProvider.newUri = "+insertedUri);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insertedUri;
    }

    /**
     * Picks the audio content URI that matches where the path lives, removes existing rows for
     * that path, and returns the URI for a later insert.
     */
    private static Uri getRingtoneUri(File file){
        LogUtils.debug("SystemUtils","getRingtoneUri.file.getAbsolutePath() = "+file.getAbsolutePath());
        // The platform chooses the internal or external audio table from the path.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        LogUtils.debug("SystemUtils","getRingtoneUri.uri = "+ uri);
        Cursor cursor;
        ContentResolver contentResolver = CoreApplication.getInstance().getContentResolver();
        // The query's rows are never read; a non-null cursor is used only to confirm the table can
        // be queried before deleting.
        cursor = contentResolver.query(uri, null,
                MediaStore.Audio.Media.DATA + "=?", new String[]{ file.getAbsolutePath() },
                "date_added asc");
        // Deletion must come before the caller's insert, because each insert creates a new row for
        // the same path.
        if (cursor != null) {
            int row = contentResolver.delete(uri,
                    MediaStore.Audio.Media.DATA + "=?", new String[]{ file.getAbsolutePath() });
            cursor.close();
            LogUtils.debug("SystemUtils","getRingtoneUri.row = "+row);
            return uri;
        }
        // A null cursor means the table could not be queried; callers then skip the insert.
        return null;
    }

    /**
     * Returns the primary clip's text, or null when there is no clip or its text is empty.
     */
    public static String getClipboardText(Context context){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(!clipboard.hasPrimaryClip()){
            return null;
        }
        ClipData clipData = clipboard.getPrimaryClip();
        // Only the first item is read; any further items in the clip are ignored.
        ClipData.Item item = clipData.getItemAt(0);
        CharSequence sequence = item.getText();
        if(TextUtils.isEmpty(sequence)){
            return null;
        }
        return sequence.toString();
    }

    /**
     * Returns an asset's text with lines joined without separators and trimmed; lines "a" and " b"
     * give "a b".
     */
    public static String readAssetText(Context context,String name){
        StringBuilder textBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try{
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(name)));
            String str;
            while((str = reader.readLine())!=null){
                textBuilder.append(str);
            }
        }catch (IOException e){
            e.printStackTrace();
            // A read failure leaves no partial text, so the caller gets "".
            textBuilder.delete(0,textBuilder.length());
        }
        return textBuilder.toString().trim();
    }

    /**
     * Applies the stored language choice to the context's resources; the stored value "default"
     * means follow the system locale.
     */
    public static void applySavedLocale(Context context) {
        String lang = AppDataStore.getString(context, AppDataStore.KEY_LANGUAGE, "default");
        if ("default".equals(lang)) {
            Locale locale = null;
            // From Android 7.0 the first entry of the user's preferred-locale list is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            updateLocale(context, locale);
            return ;
        }
        String country = null;
        String language = lang;
        // The value is read as language, optionally followed by a hyphen and a country: "zh-TW"
        // gives language "zh" and country "TW", "en" gives just "en", and any part after a second
        // hyphen is ignored.
        String[] arr = language.split("-");
        language = arr[0];
        if(arr.length > 1) {
            country = arr[1];
        }
        Locale locale = null;
        if (!TextUtils.isEmpty(country)) {
            locale = new Locale(language, country);
        } else {
            locale = new Locale(language);
        }
        updateLocale(context, locale);
    }

    /**
     * Changes the locale on the resources' current configuration, then pushes it back so later
     * string lookups use it.
     */
    private static void updateLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();
        // setLocale exists from Android 4.2; older versions set the public field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, metrics);
    }

}
