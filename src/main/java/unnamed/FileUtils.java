/*
 * Writes and reads files on external storage. saveBitmap stores a PNG in a given folder. saveList
 * and readGiftCategories keep one list, Java-serialized, in GIFT_CATEGORY_FILE under
 * AppConfig.getProjectDir(). The reader only works while the stored elements still deserialize
 * with the current classes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * SD 卡上的文件：图片保存与礼品分类缓存（项目目录下 giftcategory.dat）。
 */
public class FileUtils {
	private static final String GIFT_CATEGORY_FILE = "giftcategory.dat";

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean exists(String path) throws IOException {
		return path != null && new File(path).exists();
	}

	/**
	 * 以 PNG 保存到 dir/fileName，目录不存在时先建立。
	 */
	public static void saveBitmap(String dir, Bitmap bmp, String fileName) throws IOException {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(new File(folder, fileName));
		try {
			// PNG is lossless, so the quality value 100 has no effect. The stream is closed even
			// if compress throws.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 读取缓存的礼品分类，没有缓存时返回 null。
	 */
	public static List readGiftCategories() {
		File file = new File(AppConfig.getProjectDir(), GIFT_CATEGORY_FILE);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return (List) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure, such as a damaged file or a class that no longer matches, is printed
			// and returns null, the same as having no cache.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 缓存礼品分类（各项须可序列化）。
	 */
	public static void saveList(List list) {
		try {
			File dir = new File(AppConfig.getProjectDir());
			dir.mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, GIFT_CATEGORY_FILE)));
			try {
				// The list is copied into an ArrayList before writing, so a reader gets an
				// ArrayList back whatever list type was passed.
				out.writeObject(new java.util.ArrayList(list));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
