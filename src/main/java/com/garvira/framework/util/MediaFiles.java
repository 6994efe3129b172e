/*
 * Static helpers for local media files, server uploads and media address building. Local paths
 * hang off a root chosen once: the external cache directory when storage is mounted, otherwise the
 * internal files directory. Upload entry points pick a type tag and extension, often compress
 * large images into the member's image directory, then call upload. upload base64-encodes the file
 * and sends it through MemberInteractor inside an RxTask. Results reach the caller only as
 * "status" and "uri" entries written into its ParamMap, each round ending with reset(). The
 * address helpers prefix relative paths with a host picked by a download-query marker.
 */
package com.garvira.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * <h3>Media File Util</h3>
 * <p/>
 * <pre>
 * Local cache paths, file helpers,
 *
 * image compression, media uploads
 *
 * and resolving of media urls
 *
 * </pre>
 * <p/>
 */
public final class MediaFiles {
    private static String pathSeparator = "/";
    /**
     * Evaluated once, when the class is initialised, so storage mounted or removed later does not
     * change it. AppContext must already have an instance by then.
     */
    private static File cacheRoot =
            !Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) ? AppContext.getInstance().getFilesDir()
                    : AppContext.getInstance().getExternalCacheDir();

    /**
     * Errors are printed and not rethrown. The stream is closed in finally whether or not the
     * write completed.
     */
    public static void writeBytes(File file, byte[] downloadBytes) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(downloadBytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Return cache location of a resource
     *
     * @param name
     * @return
     */
    public static String getCachePath(String name) {
        // Only joins strings, without checking that name exists; "a.jpg" becomes the root path, a
        // slash and "a.jpg".
        return cacheRoot.getAbsolutePath() + pathSeparator + name;
    }

    /**
     * 读取文件头信息,判断文件类型
     *
     * @param path
     * @return
     */
    public static String readFileHeader(String path) {
        // Returns the first three bytes as six uppercase hex digits, or null when the file can't
        // be opened or read. Bytes a shorter file doesn't fill stay zero and show as "00".
        String type = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            byte[] b = new byte[3];
            is.read(b, 0, b.length);
            type = toHex(b);
            // closeQuietly in finally closes the stream again, which covers the paths where read
            // throws before this line.
            is.close();// 关闭文件流
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StringUtil.closeQuietly(is);
        }
        return type;
    }

    /**
     * Always reads bytes[0] to bytes[2], so the array needs at least three entries. Each byte is
     * masked to 0-255 and padded to two digits: 0x0F gives "0F" and -1 gives "FF".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF).toUpperCase();
            if (hex.length() < 2) {
                builder.append(0);
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * 图片压缩为JPEG
     *
     * @param src
     * @param dest
     */
    public static void compressToJpeg(String src, String dest) {

        // An undecodable src returns before dest is opened, so dest is neither created nor
        // truncated.
        Bitmap srcBitmap = BitmapFactory.decodeFile(src);
        if (srcBitmap == null) {
            return;
        }
        BufferedOutputStream bis = null;
        boolean written = false;
        try {
            bis = new BufferedOutputStream(new FileOutputStream(dest));
            // written becomes true only when compress reports success, and it alone decides
            // whether src is deleted below.
            if (srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bis)) {
                bis.flush();
                written = true;
            }
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StringUtil.closeQuietly(bis);
            // Recycled in finally so the pixel memory is freed whether or not the write worked;
            // the bitmap must not be used after this.
            srcBitmap.recycle();
        }
        // When src equals dest the file was overwritten in place and must be kept. Any other src
        // is removed only after a successful write.
        if (written && src.equals(dest) == false) {
            new File(src).delete();
        }


    }

    /**
     * Check if cache of a resource exists
     *
     * @param name
     * @return
     */
    public static boolean cacheExists(String name) {
        return new File(getCachePath(name)).exists();
    }

    /**
     * Sends the content to the server; a call that fails to reach it reports an error status
     * through paramMap before the exception goes on.
     */
    private static Result uploadFile(String content, String type, String ext, ParamMap paramMap) throws Exception {
        try {
            return SingletonCache.getInstance(MemberInteractor.class).uploadFile(content, type, ext);
        } catch (Exception e) {
            paramMap.put("status", "error");
            paramMap.reset();
            throw e;
        }
    }

    /**
     * 上传文件
     *
     * @param path
     * @param paramMap
     */
    private static void upload(final String path, final String type, final String ext, final ParamMap paramMap) {
        // The whole file is base64-encoded on the calling thread; only the server call runs inside
        // the RxTask. The outcome reaches the caller only through paramMap. Exceptions raised
        // before the task starts are printed and reported as an error status.
        try {
            // Base64 output is about four thirds of the input, so a 3,000,000-byte file becomes
            // roughly 4,000,000 characters held in one string.
            final String base64 = StringUtil.fileToBase64(path);//base64编码后传送至服务器接收

            Log.e("___2___________", path + "_____________" + base64.length());
            new RxTask<String>() {
                @Override
                public void work(Subscriber<? super String> subscriber) throws Throwable {

                    Log.e("__3___________", path + "_____________" + base64);
                    // An exception here is already turned into an error status by uploadFile. The
                    // branches below handle a reply whose success flag is set or clear.
                    final Result res = uploadFile(base64, type, ext, paramMap);
                    Log.e("__4___________", path + "_____________" + res.data.toString());
                    if (res.success) {
                        Log.e("__5___________", path + "_____________" + res.data.toString());
                        String msg = res.data.toString();
                        paramMap.put("status", "complete");
                        // The reply data is parsed as a JSON object whose "url" string is stored
                        // as "uri". reset() runs only after both status and uri are in place.
                        JSONObject jsonObject = new JSONObject(msg);
                        paramMap.put("uri", jsonObject.getString("url"));//得到url
                        paramMap.reset();
                    } else {
                        paramMap.put("status", "error");
                        paramMap.reset();
                        Log.e("__6___________", path + "_____________" + res.data.toString());
                    }
                }
            }.execute();
        } catch (Exception e) {

            e.printStackTrace();
            paramMap.put("status", "error");
            paramMap.reset();
        }


    }

    /**
     * 上传头像
     *
     * @param path
     * @param paramMap
     */
    public static void uploadAvatar(final String path, final ParamMap paramMap) {

        // The name depends on whether a member id is found. With one, the name ends up as the
        // current time in milliseconds plus ".jpg", for example "12345.jpg". Without one, it is a
        // generated UUID plus ".jpg".
        String avatarName = null;
        if (AppContext.instance != null) {
            String uid = AppContext.instance.getMemberId();
            if (uid != null) {
                avatarName = UniqueIds.md5Hex(AppContext.instance.getMemberId());
            }
        }
        if (avatarName != null) {
            avatarName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        } else {
            avatarName = UniqueIds.generateUuid() + ".jpg";

        }

        // The directory comes from the member id, and the path is written only when the file goes
        // through compression below.
        String compressedPath = StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + avatarName;
        // 100000 bytes or less is sent as is: a 100000-byte file uploads directly, while a
        // 100001-byte file is first compressed into compressedPath.
        if (new File(path).length() <= 100000L) {//小于100k就直接上传
            upload(path, "avatar", "jpg", paramMap);
        } else {
            // compressImage writes the smaller copy to compressedPath, and that copy, not path, is
            // what gets uploaded.
            BitmapUtils.compressImage(path, compressedPath);
            Log.e("___1____________", path + "_____________" + compressedPath);
            upload(compressedPath, "avatar", "jpg", paramMap);

        }


    }

    /**
     * 上传封面
     *
     * @param path
     * @param paramMap
     */
    public static void uploadCover(final String path, final ParamMap paramMap) {

        String avatarName = null;

        // A new millisecond-based name per call keeps separate uploads from writing to the same
        // compressed file, unless two fall in the same millisecond.
        avatarName = String.valueOf(System.currentTimeMillis()) + ".jpg";//每次使用新的名字


        String compressedPath = StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + avatarName;
        if (new File(path).length() <= 100000L) {//小于100k就直接上传
            upload(path, "cover", "jpg", paramMap);
        } else {
            BitmapUtils.compressImage(path, compressedPath);
            Log.e("___1____________", path + "_____________" + compressedPath);
            upload(compressedPath, "cover", "jpg", paramMap);

        }


    }

    /**
     * 上传动态
     *
     * @param path
     * @param paramMap
     */
    public static void uploadDynamic(final String path, final ParamMap paramMap) {

        String avatarName = null;

        avatarName = String.valueOf(System.currentTimeMillis()) + ".jpg";//每次使用新的名字


        String compressedPath = StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + avatarName;
        if (new File(path).length() <= 100000L) {//小于100k就直接上传
            upload(path, "dynamic", "jpg", paramMap);
        } else {
            BitmapUtils.compressImage(path, compressedPath);
            Log.e("___1____________", path + "_____________" + compressedPath);
            upload(compressedPath, "dynamic", "jpg", paramMap);

        }


    }

    /**
     * 上传自我介绍
     *
     * @param path
     * @param paramMap
     */
    public static void uploadReadme(final String path, final ParamMap paramMap) {

        final String avatarName = String.valueOf(System.currentTimeMillis()) + ".jpg";//每次使用新的名字


        final String compressedPath = StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + avatarName;
        if (new File(path).length() <= 100000L) {//小于100k就直接上传
            upload(path, "readme", "jpg", paramMap);
        } else {

            BitmapUtils.compressImage(path, compressedPath);
            Log.e("___1____________", path + "_____________" + compressedPath);
            upload(compressedPath, "readme", "jpg", paramMap);

        }


    }


    /**
     * Unlike uploadReadme, nothing is compressed here: both branches upload the original path, and
     * compressedPath only appears in the log.
     */
    public static void uploadReadmeDirect(final String path, final ParamMap paramMap) {

        final String avatarName = String.valueOf(System.currentTimeMillis()) + ".jpg";//每次使用新的名字


        final String compressedPath = StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + avatarName;
        if (new File(path).length() <= 100000L) {//小于100k就直接上传
            upload(path, "readme", "jpg", paramMap);
        } else {

            Log.e("___1____________", path + "_____________" + compressedPath);
            upload(path, "readme", "jpg", paramMap);

        }


    }

    /**
     * 上传日记
     *
     * @param path
     * @param paramMap
     */
    public static void uploadEssay(final String path, final ParamMap paramMap) {

        String avatarName = null;

        avatarName = String.valueOf(System.currentTimeMillis()) + ".jpg";//每次使用新的名字


        String compressedPath = StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + avatarName;
        if (new File(path).length() <= 100000L) {//小于100k就直接上传
            upload(path, "essay", "jpg", paramMap);
        } else {
            BitmapUtils.compressImage(path, compressedPath);
            Log.e("___1____________", path + "_____________" + compressedPath);
            upload(compressedPath, "essay", "jpg", paramMap);

        }


    }

    /**
     * 上传翻译图片
     *
     * @param path
     * @param paramMap
     */
    public static void uploadTranslation(final String path, final ParamMap paramMap) {

        String avatarName = null;

        avatarName = String.valueOf(System.currentTimeMillis()) + ".jpg";//每次使用新的名字


        String compressedPath = StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + avatarName;
        if (new File(path).length() <= 100000L) {//小于100k就直接上传
            upload(path, "translation", "jpg", paramMap);
        } else {
            BitmapUtils.compressImage(path, compressedPath);
            Log.e("___1____________", path + "_____________" + compressedPath);
            upload(compressedPath, "translation", "jpg", paramMap);

        }


    }

    /**
     * 创建群封面
     *
     * @param path
     * @param paramMap
     */
    public static void uploadGroupCover(final String path, final ParamMap paramMap) {

        String avatarName = null;

        avatarName = String.valueOf(System.currentTimeMillis()) + ".jpg";//每次使用新的名字


        String compressedPath = StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + avatarName;
        if (new File(path).length() <= 100000L) {//小于100k就直接上传
            // The tag string is passed unchanged through uploadFile, so this exact spelling is
            // what the server call receives.
            upload(path, "gruopcover", "jpg", paramMap);
        } else {
            BitmapUtils.compressImage(path, compressedPath);
            Log.e("___1____________", path + "_____________" + compressedPath);
            upload(compressedPath, "gruopcover", "jpg", paramMap);

        }


    }

    /**
     * 上传语音介绍
     *
     * @param path
     * @param paramMap
     */
    public static void uploadAudioProfile(final String path, final ParamMap paramMap) {
        // Audio is sent as is, with no size check or conversion, under the mp3 extension.
        upload(path, "audio_profile", "mp3", paramMap);
    }

    /**
     * 上传视频介绍
     *
     * @param path
     * @param paramMap
     */
    public static void uploadVideoProfile(final String path, final ParamMap paramMap) {
        String avatarName = null;

        avatarName = String.valueOf(System.currentTimeMillis()) + ".mp4";//每次使用新的名字

        String compressedPath = StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + avatarName;

        Log.e("___1____________", path + "_____________" + compressedPath);
        // compressedPath is built only for the log line; the original video file is uploaded
        // unchanged.
        upload(path, "video_profile", "mp4", paramMap);
    }


    /**
     * 上传视频封面
     *
     * @param path
     * @param paramMap
     */
    public static void uploadVideoCover(final String path, final ParamMap paramMap) {

        String avatarName = null;

        avatarName = String.valueOf(System.currentTimeMillis()) + ".jpg";//每次使用新的名字


        String compressedPath = StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + avatarName;
        if (new File(path).length() <= 100000L) {//小于100k就直接上传
            upload(path, "voideocover", "jpg", paramMap);
        } else {
            BitmapUtils.compressImage(path, compressedPath);
            Log.e("___1____________", path + "_____________" + compressedPath);
            upload(compressedPath, "voideocover", "jpg", paramMap);

        }


    }

    /**
     * 上传语音说说
     *
     * @param path
     * @param paramMap
     */
    public static void uploadAudioDynamic(final String path, ParamMap paramMap) {
        Log.e("___1____________", path + "_____________" + path);
        upload(path, "audio_dynamic", "mp3", paramMap);
    }


    /**
     * 上传语音自我介绍
     *
     * @param path
     * @param paramMap
     */
    public static void uploadAudioReadme(final String path, final ParamMap paramMap) {

        upload(path, "audio_readme", "mp3", paramMap);

    }

    /**
     * 上传语音匹配
     *
     * @param path
     * @param paramMap
     */
    public static void uploadAudioMatch(final String path, final ParamMap paramMap) {

        upload(path, "audio_macth", "mp3", paramMap);

    }

    /**
     * 上传语音评论
     *
     * @param path
     * @param paramMap
     */
    public static void uploadAudioComments(final String path, final ParamMap paramMap) {

        upload(path, "audio_commtens", "mp3", paramMap);

    }

    /**
     * 上传相册照片
     *
     * @param path
     * @param paramMap
     */
    public static void uploadGallery(final String path, final ParamMap paramMap) {

        String avatarName = null;

        avatarName = String.valueOf(System.currentTimeMillis()) + ".jpg";//每次使用新的名字


        String compressedPath = StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + avatarName;
        // Gallery photos are always compressed, whatever their size, so even a 50000-byte file
        // goes through compressImage first.
        BitmapUtils.compressImage(path, compressedPath);
        Log.e("___1____________", path + "_____________" + compressedPath);
        upload(compressedPath, "gallery", "jpg", paramMap);


    }

    /**
     * Strings containing the download-query marker get the secure download host in front, and all
     * others get the file host. Unlike resolveImageUrl, it does not look for a leading "http".
     */
    public static String toDownloadUrl(String s) {

        if (s.indexOf("common/download?file=") != -1) {
            s = "https://www.appserver.example/".concat(String.valueOf(s));

        } else {
            s = "http://file.appserver.example/".concat(String.valueOf(s));
        }

        return s;
    }

    /**
     * 转化图片http地址
     *
     * @param s
     * @return
     */
    public static String resolveImageUrl(String s) {
        //s 为null或者空字符串，就用默认的图片地址
        if (StringUtil.isUsableString(s) == true) {
            // Strings already starting with "http", which includes "https", come back unchanged.
            // "a/b.jpg" becomes the image host followed by "a/b.jpg".
            if (s.startsWith("http") == false) {

                if (s.indexOf("common/download?file=") != -1) {
                    s = "https://www.appserver.example/".concat(String.valueOf(s));

                } else {
                    try {
                        s = "http://image.appserver.example/".concat(String.valueOf(s));
                    } catch (NullPointerException e) {
                        s = "";
                    }

                }

            }

        } else {

            s = "http://www.appserver.example/static/images/001.png";
        }

        return s;
    }

    public static String buildAudioUrl(String s) {
        return toDownloadUrl(s);
    }

    /**
     * This and each alias below return resolveImageUrl(s) as is, so thumbnail, avatar, icon and
     * resize names all give the same address.
     */
    public static String getImageUrl(String s) {
        return resolveImageUrl(s);
    }

    public static String toImageUrl(String s) {
        return resolveImageUrl(s);
    }

    public static String resolveUrl(String s) {
        return resolveImageUrl(s);
    }

    public static String getFullUrl(String s) {
        return resolveImageUrl(s);
    }

    public static String getAvatarUrl(String s) {
        return resolveImageUrl(s);
    }

    public static String getUserAvatarUrlWithResize(String s) {
        return resolveImageUrl(s);
    }

    public static String buildResizedImageUrl(String s) {
        return resolveImageUrl(s);
    }

    public static String getThumbnailUrl(String s) {
        return resolveImageUrl(s);
    }

    public static String resolveThumbnailUrl(String s) {
        return resolveImageUrl(s);
    }

    public static String resolveIconUrl(String s) {
        return resolveImageUrl(s);
    }

    public static String getVideoImageUrl(String s) {
        return resolveImageUrl(s);
    }

    /**
     * 转化图片http地址
     *
     * @param s
     * @return
     */
    public static String buildImageUrl(String s) {
        //s 为null或者空字符串，就用默认的图片地址
        String result = "";
        // Unlike resolveImageUrl, there is no leading-"http" check, so an absolute url that passes
        // isUsableString still gets a host prefix.
        if (StringUtil.isUsableString(s)) {
            if (s.indexOf("common/download?file=") != -1) {
                result = "https://www.appserver.example/".concat(String.valueOf(s));
            } else {
                try {
                    result = "http://image.appserver.example/".concat(String.valueOf(s));
                } catch (NullPointerException e) {
                }
            }

        } else {

            result = "http://www.appserver.example/static/images/001.png";
        }

        return result;
    }

    /**
     * The image server is asked for the full image: width, height and quality name a preferred
     * size that this address does not carry, and the image view scales what arrives.
     */
    public static String buildImageUrl(String s, int width, int height, int quality) {
        return buildImageUrl(s);
    }

    /**
     * quality is not used, as in the four-argument overload.
     */
    public static String buildImageUrl(String s, int quality) {
        return buildImageUrl(s);
    }

    /**
     * Delete files and directory recursively
     *
     * @param location
     */
    public static void deleteRecursively(String location) {
        // Children are removed before their directory because File.delete does not remove a
        // non-empty directory.
        File f = new File(location);
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i].getAbsolutePath());
                }
            }
            f.delete();
        }
    }

    /**
     * Copy a file from source to destination
     *
     * @param src
     * @param dest
     * @return
     */
    public static boolean copyFile(File src, File dest) {
        // Returns false up front for a null argument or a source that is missing or not a plain
        // file. Only after these checks is dest opened, which creates or truncates it.
        if (dest == null || src == null || !src.exists() || !src.isFile()) {
            return false;
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);

            int len;
            // Copies in 10240-byte chunks and writes only the len bytes read, so a 25000-byte file
            // takes reads of 10240, 10240 and 4520.
            byte[] buffer = new byte[1024 * 10];
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                out.flush();
            }
            // The finally block still closes both streams before true is returned, and errors on
            // close are ignored.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return false;

    }

    /**
     * Unlike upload, the path string itself is passed to uploadFile as its content, without base64
     * encoding. An exception thrown while starting the task is only printed, with no status
     * written.
     */
    public static void uploadDynamicAsync(final String path, final ParamMap paramMap) {
        try {
            new RxTask<String>() {

                @Override
                public void work(Subscriber<? super String> subscriber) throws Throwable {
                    final Result res = uploadFile(path, "dynamic", "jpg", paramMap);

                    if (res.success) {
                        String msg = res.data.toString();
                        paramMap.put("status", "complete");
                        JSONObject jsonObject = new JSONObject(msg);
                        paramMap.put("uri", jsonObject.getString("url"));
                        paramMap.reset();
                    } else {
                        paramMap.put("status", "error");
                        paramMap.reset();
                    }
                }
            }.execute();
        } catch (Exception e) {

            e.printStackTrace();
        }


    }
}
