/*
 * Stores the catalogue, banner ads, cart, favourites, product details and images, welcome-page and
 * membership-card images, and the signed-in user's account, extra counters and binding records in
 * one SQLite database. The database file is copied from the app's assets, because onCreate and
 * onUpgrade create no tables. Most methods get the connection from the helper, run one query or
 * write, and close it before returning. Several methods call other methods of this class partway
 * through, so the shared connection is closed by the inner call and is fetched again or checked
 * with isOpen afterwards. Static fields hold the database folder and the two image folders, and
 * AppUtils.currentUser is read and written as the shared user record.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing here creates a table, so copyDatabase has to run before the first query; otherwise every
 * table named below is absent from a freshly opened database.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    private final String tag = AppDatabaseHelper.class.getSimpleName();
    /**
     * The same name is given to the asset lookup and to the superclass, so the copied file is the
     * one that SQLiteOpenHelper later opens.
     */
    private static String dbName = "keshangtong.db";          //数据库文件的名字
    /**
     * Folder of the database file, ending with a separator. It is static and only the constructor
     * sets it, so copyDatabase and deleteDatabaseFile need an instance to have been built first.
     */
    private static String dbPath;                            //数据库路径
    /**
     * Ends with a separator and is rebuilt from AppConfig.getProjectDir() on each saveWelcomePages
     * call, so that method follows the current project folder.
     */
    private static String welcomeDir
            = AppConfig.getProjectDir() + File.separator + "welcome" + File.separator;
    /**
     * Ends with a separator, so the save and update methods append a picture file name directly to
     * form the stored sdcard path.
     */
    private static String membershipDir
            = AppConfig.getProjectDir() + File.separator + "memebershipcard" + File.separator;

    private final Context context;
    /**
     * Static, so it counts calls to the getWritableDatabase override across every instance; it is
     * only incremented and is used for logging alone.
     */
    private static int openCount = 0;

    /**
     * Sets the shared static paths on every construction, so building a helper with any Context
     * repoints dbPath and membershipDir for all instances.
     */
    public AppDatabaseHelper(Context context) {
        // The null factory gives default cursors, and version 1 means onUpgrade is not reached
        // until this number is raised.
        super(context, dbName, null, 1);
        this.context = context;
        // Takes the parent folder of the path Android would use for this name, so the copy lands
        // where the superclass looks for the file.
        dbPath = context.getDatabasePath(dbName).getParent() + File.separator;
        membershipDir = AppConfig.getProjectDir() + File.separator + "memebershipcard" + File.separator;
    }

    // 从assets文件夹中复制数据库文件到/data/data/包名/databases文件夹下
    private void copyDatabaseFromAssets() throws IOException {

        // Opens the bundled asset that has the same name as the database; a missing asset throws
        // IOException, which copyDatabase turns into an Error.
        InputStream in = context.getAssets().open(dbName);
        File file = new File(dbPath);
        // Creates the databases folder on a fresh install, where it may not exist yet, so the
        // FileOutputStream below can open its target.
        if (!file.exists()) {
            file.mkdirs();
        }

        // FileOutputStream truncates any existing file, so a copy replaces the whole local
        // database, including cart, favourites and user rows.
        OutputStream out = new FileOutputStream(dbPath + dbName);
        byte[] buffer = new byte[1024];
        int length;

        // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
        // actually read, up to 1024.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }

        out.flush();
        out.close();
        in.close();
    }

    /**
     * Public entry point for the asset copy; it turns a checked failure into an unchecked one so
     * callers need no try block.
     */
    public void copyDatabase() {
        try {
            copyDatabaseFromAssets();
        } catch (IOException e) {
            e.printStackTrace();
            // Throws Error rather than an Exception, so the catch (Exception) blocks used
            // elsewhere in this class would not catch it.
            throw new Error("Error copying database");
        }
    }

    /**
     * Left empty because the schema comes from the copied asset; a database opened without that
     * copy stays without tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Logs the count before incrementing it, so the first call logs 0, the second 1, and so
        // on.
        Logger.info(tag, "db is open,count:" + openCount++);
        return super.getWritableDatabase();
    }

    /**
     * 保存分类信息
     */
    public void saveProductClasses(ArrayList classes) {
        // Replaces the two category tables from a list of ProductFirstClass items, each of which
        // may carry ProductSecondClass children.
        SQLiteDatabase db = this.getWritableDatabase();
        int size = classes.size();
        // An empty list returns before either delete, so the stored categories are kept rather
        // than wiped.
        if (size <= 0) {
            return;
        }
        // Both tables are cleared before inserting, so the result mirrors the list exactly, and
        // second-level rows of a dropped first-level class disappear too.
        db.delete("productclassfirst", null, null);
        db.delete("productclasssecond", null, null);
        for (int i = 0; i < size; i++) {
            int firstclassid = ((ProductFirstClass) classes.get(i)).getId();
            int haschild = ((ProductFirstClass) classes.get(i)).getHasChild();
            String title = ((ProductFirstClass) classes.get(i)).getTitle();
            String picUrl = ((ProductFirstClass) classes.get(i)).getPicUrl();
            String update_time = ((ProductFirstClass) classes.get(i)).getUpdateTime();
            long imgDate = ((ProductFirstClass) classes.get(i)).getImgDate();
            int orderBy = ((ProductFirstClass) classes.get(i)).getOrderBy();

            try {
                // First-level rows get an empty secondclassid, pic_bytes and pic_sdcard_path;
                // imgDate and orderBy are stored, and orderBy drives the sort in
                // loadProductClasses.
                db.execSQL("insert into productclassfirst(firstclassid,secondclassid,haschild,title,pic_url,pic_bytes,pic_sdcard_path,update_time,imgDate,orderBy) values(?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{firstclassid, "", haschild, title, picUrl, "", "", update_time, imgDate
                                , orderBy});

                // The children are inserted inside the same try as their parent, so if the parent
                // insert throws, none of its children are written.
                if (((ProductFirstClass) classes.get(i)).getChildren() != null) {
                    int childrenSize = ((ProductFirstClass) classes.get(i)).getChildren().size();
                    for (int j = 0; j < childrenSize; j++) {
                        int secondclassid = ((ProductSecondClass) ((ProductFirstClass) classes.get(i)).getChildren().get(j)).getId();
                        String secondclassname = ((ProductSecondClass) ((ProductFirstClass) classes.get(i)).getChildren().get(j)).getTitle();
                        String secondupdate_time = ((ProductSecondClass) ((ProductFirstClass) classes.get(i)).getChildren().get(j)).getUpdateTime();
                        int secondOrderBy = ((ProductSecondClass) ((ProductFirstClass) classes.get(i)).getChildren().get(j)).getOrderBy();

                        // Each child insert has its own catch, so one bad child is logged and its
                        // siblings are still saved.
                        try {
                            db.execSQL("insert into productclasssecond(firstclassid,secondclassid,title,pic_url,pic_bytes,update_time,orderBy) values(?,?,?,?,?,?,?)",
                                    new Object[]{firstclassid, secondclassid, secondclassname, null, null, secondupdate_time, secondOrderBy});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * 读取二级分类信息
     */
    public ArrayList loadProductSecondClasses(int firstclassid) {
        // Returns the second-level classes whose firstclassid equals the argument, each tagged
        // with that parent id; an id with no children gives an empty list.
        SQLiteDatabase db = this.getReadableDatabase();
        String[] params = new String[]{"" + firstclassid};

        ArrayList result = new ArrayList();
        // No order is given, so children come back in whatever order SQLite yields the rows.
        Cursor cursor = db.query("productclasssecond", null, "firstclassid = ?", params, null, null, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            ProductSecondClass item = new ProductSecondClass();
            item.setParentId(firstclassid);
            item.setId(cursor.getInt(cursor.getColumnIndex("secondclassid")));
            item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            item.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));

            result.add(item);
        }

        cursor.close();
        // Closes the whole helper, not just the cursor, so a caller iterating its own cursor finds
        // the connection closed afterwards.
        close();
        return result;
    }

    /**
     * Builds the two-level category tree from both tables; pic_sdcard_path is read, but imgDate
     * and orderBy are not copied back onto the items.
     */
    public ArrayList loadProductClasses() {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList result = new ArrayList();
        // Sorted by orderBy descending: rows saved with orderBy 3, 1 and 2 come back as 3, 2, 1.
        Cursor cursor = db.query("productclassfirst", null, null, null, null, null, "orderBy DESC");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            ProductFirstClass item = new ProductFirstClass();
            int firstclassid = cursor.getInt(cursor.getColumnIndex("firstclassid"));

            item.setId(firstclassid);
            item.setHasChild(cursor.getInt(cursor.getColumnIndex("haschild")));
            item.setPicUrl(cursor.getString(cursor.getColumnIndex("pic_url")));
            item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            item.setSdcardPath(cursor.getString(cursor.getColumnIndex("pic_sdcard_path")));
            item.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));

            // Each first-level row triggers its own query on productclasssecond, which opens and
            // then closes the shared helper before the next row is read.
            item.setChildren(loadProductSecondClasses(item.getId()));

            result.add(item);
        }

        cursor.close();
        close();
        return result;
    }

    /**
     * 判断分类信息表中是否已经有记录
     */
    public boolean hasProductClasses() {
        // Reports whether any first-level row has a non-zero firstclassid; the whole table is
        // scanned and the flag is only ever set to true.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("productclassfirst", null, null, null, null, null, null, null);
        boolean result = false;
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                int firstclassid = cursor.getInt(cursor.getColumnIndex("firstclassid"));
                // SQLite getInt returns 0 for a NULL column, so a table holding only rows with id
                // 0 or NULL ids counts as having no categories.
                if (firstclassid != 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    // 删除数据库文件
    public int deleteDatabaseFile() {
        // Returns 1 when the file was deleted, 2 when deletion failed, and 3 when no file exists
        // at dbPath + dbName; it does not close an open connection first.
        int result = 0;

        File file = new File(dbPath + dbName);
        if (file.exists()) {
            if (file.delete()) {
                // 数据库文件删除成功
                result = 1;
            } else {
                // 数据库文件删除失败
                result = 2;
            }
        } else {
            // 数据库文件不存在
            result = 3;
        }
        return result;
    }

    /**
     * 保存轮播广告数据
     */
    public void saveProductAds(ArrayList items) {
        // Checks emptiness before opening the database, so an empty list neither opens the
        // database nor clears the stored ads.
        int size = items.size();
        if (size <= 0) {
            return;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        // 删除表中的内容
        db.delete("productads", null, null);

        for (int i = 0; i < size; i++) {
            int adid = ((AdItem) items.get(i)).getAdId();
            String title = ((AdItem) items.get(i)).getTitle();
            String picUrl = ((AdItem) items.get(i)).getPicUrl();
            String adUrl = ((AdItem) items.get(i)).getAdUrl();
            int adType = ((AdItem) items.get(i)).getAdType();
            String update_time = ((AdItem) items.get(i)).getUpdateTime();
            long imgDate = ((AdItem) items.get(i)).getImgDate();

            Logger.debug("添加新的内容~~~~~~~~~~~~~~~~~~~~" + adid);
            try {
                // Each ad is inserted in its own try, so a failing row is logged and the rest of
                // the list is still stored.
                db.execSQL("insert into productads(adid,title,pic_url,ad_url,ad_type,update_time,imgDate) values(?,?,?,?,?,?,?)", new Object[]{adid, title, picUrl, adUrl, adType, update_time, imgDate});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * 判断轮播广告信息表中是否已经有记录
     */
    public boolean hasProductAds() {
        // Same scan as hasProductClasses: true when at least one row has a non-zero adid.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("productads", null, null, null, null, null, null);
        boolean result = false;
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                int adid = cursor.getInt(cursor.getColumnIndex("adid"));
                if (adid != 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 轮播广告数据读取
     *
     * @return adItems
     */
    public ArrayList loadProductAds() {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList adItems = new ArrayList();
        // No order is given, so ads come back in the table's natural row order, not sorted by adid
        // or update time.
        Cursor cursor = db.query("productads", null, null, null, null, null, null, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            AdItem adItem = new AdItem();
            adItem.setAdId(cursor.getInt(cursor.getColumnIndex("adid")));
            adItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            adItem.setPicUrl(cursor.getString(cursor.getColumnIndex("pic_url")));
            adItem.setAdUrl(cursor.getString(cursor.getColumnIndex("ad_url")));
            adItem.setAdType(cursor.getInt(cursor.getColumnIndex("ad_type")));
            adItem.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));
            adItem.setImgDate(cursor.getLong(cursor.getColumnIndex("imgDate")));
            adItems.add(adItem);
        }

        cursor.close();
        close();
        return adItems;
    }

    /**
     * 保存购物车数据
     */
    public void saveShopCartProduct(ProductData cartItem) {
        // Replaces any cart row for this product, so adding an item already in the cart resets its
        // quantity to 1.
        int productId = cartItem.getProductId();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            SqlUtils.delete(db, "shopcart", "productid=" + productId);

            ContentValues cv = new ContentValues();
            cv.put("productid", cartItem.getProductId());
            cv.put("title", cartItem.getTitle());
            cv.put("price", cartItem.getPrice());
            // A new cart line always starts at count 1 with hasscan "0" and isonline 1;
            // syncProducts writes a preserved quantity afterwards when needed.
            cv.put("count", 1);
            cv.put("content", cartItem.getContent());
            cv.put("hasscan", "0");
            cv.put("update_time", cartItem.getUpdateTime());
            cv.put("isonline", 1);

            SqlUtils.insert(db, "shopcart", cv);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 读取购物车数据
     */
    public List loadShopCart() {
        List cartItems = new ArrayList();
        // Reads every cart row into CartItem objects, with the first stored image URL of each
        // product as its image.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = SqlUtils.query(db, "shopcart", "*", null);
        try {
            while (cursor.moveToNext()) {
                CartItem cartItem = new CartItem();
                // Columns are read by position, so this relies on shopcart's column order; column
                // 0 is skipped and productid is expected at index 1.
                int productId = cursor.getInt(1);
                cartItem.setProductId(productId);
                cartItem.setTitle(cursor.getString(2));
                cartItem.setPrice(cursor.getString(3));
                cartItem.setCount(cursor.getInt(4));
                cartItem.setContent(cursor.getString(5));

                cartItem.setHasScan(cursor.getString(6));
                cartItem.setUpdateTime(cursor.getString(7));
                // isonline is stored as an int and mapped to a boolean, with only 1 counting as
                // online.
                cartItem.setOnline(cursor.getInt(8) == 1);
                // loadProductImages closes the shared connection before returning, and a product
                // with no image rows gets a null image URL.
                List productImgs = loadProductImages(productId);
                cartItem.setImageUrl(productImgs.isEmpty() ? null : (String) productImgs.get(0));

                cartItems.add(cartItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The isOpen check skips the close when the nested loadProductImages call has already
            // closed the connection.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return cartItems;
    }

    /**
     * 删除购物车某条数据
     */
    public void deleteShopCartItem(int productId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            SqlUtils.delete(db, "shopcart", "productid=" + productId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 按商品状态同步指定表：状态1下架删除，状态3删除后重新保存（1购物车，保留所选数量；2收藏夹），其它状态仅删除
     */
    public void syncProducts(List items, String table, int typeOfSync) {
        // items holds ProductData with a status: 0 means unchanged, 1 means delisted and deleted,
        // 3 means updated and re-saved, and any other value means deleted only. typeOfSync 1
        // treats table as the cart, and 2 re-saves into favourites.
        SQLiteDatabase db = null;
        try {
            for (int i = 0; i < items.size(); i++) {
                // The connection is fetched again on each pass because saveShopCartProduct and
                // saveCollectionProduct close it.
                db = this.getWritableDatabase();
                ProductData productData = (ProductData) items.get(i);
                int productId = productData.getProductId();

                if (productData.getStatus() == 0) {
                    Logger.info(tag, "商品没有变化,productid=" + productId);
                } else if (productData.getStatus() == 1) {
                    Logger.info(tag, "商品下架了,productid=" + productId);
                    SqlUtils.delete(db, table, "productid=" + productId);
                } else {
                    // Reads the quantity before the delete below erases it. A cart row with count
                    // 3 yields 3, and a missing row makes max return NULL, which ifnull turns into
                    // 1; for other sync types the value is 1 and is not used.
                    long count = typeOfSync == 1 ? DatabaseUtils.longForQuery(db, "select ifnull(max(count),1) from shopcart where productid=?", new String[]{String.valueOf(productId)}) : 1;
                    // Every status except 0 and 1 deletes the row first; status 3 then writes a
                    // fresh copy, and other statuses leave it deleted.
                    SqlUtils.delete(db, table, "productid=" + productId);
                    if (productData.getStatus() == 3) {
                        Logger.info(tag, "商品更新了,productid=" + productId);

                        if (typeOfSync == 1) {
                            saveShopCartProduct(productData);
                            // saveShopCartProduct inserted the row with count 1 and closed the
                            // connection, so a new handle is needed to put back the saved
                            // quantity, for example from 1 back to 3.
                            db = this.getWritableDatabase();
                            db.execSQL("update shopcart set count=? where productid=?", new Object[]{count, productId});
                        } else if (typeOfSync == 2) {
                            // Re-adding a favourite goes through the 10-row limit in
                            // saveCollectionProduct, so it can push out another favourite.
                            saveCollectionProduct(productData);
                        }

                    } else {
                        Logger.info(tag, "商品删除了,productid=" + productId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 根据本地收藏和服务端返回的更新购物车数据
     */
    public void syncShopCart(List updateList) {
        // Reconciles local cart rows against updateList: a matching product gets its count
        // overwritten, a missing product is deleted, and products only in updateList are not
        // added.
        SQLiteDatabase db = this.getWritableDatabase();
        List needDelete = new ArrayList();

        Cursor cursor = SqlUtils.query(db, "shopcart", "productid,count", null);
        try {
            while (cursor.moveToNext()) {
                int productId = cursor.getInt(0);
                int count = cursor.getInt(1);

                boolean removed = true;

                // Linear search per cart row. With local rows {5: count 2, 7: count 1} and
                // updateList [{5, 3}], product 5 is updated to 3 and product 7 is queued for
                // deletion.
                for (int i = 0; i < updateList.size(); i++) {
                    if (((CartItem) updateList.get(i)).getProductId() == productId) {
                        removed = false;

                        // 购物车数量有变更
                        if (((CartItem) updateList.get(i)).getCount() != count) {
                            Logger.info(tag, "productId=" + productId + ",数量发生了变化，新的数量为:"
                                    + ((CartItem) updateList.get(i)).getCount());
                            SqlUtils.updateSet("shopcart", db
                                    , "count=" + ((CartItem) updateList.get(i)).getCount()
                                    , "productid=" + productId);
                        }
                        // 购物车数量没有变更
                        else {
                            Logger.info(tag, "productId=" + productId
                                    + ",数据没有变化");
                        }

                        break;
                    }
                }

                if (removed) {
                    Logger.info(tag, "productId=" + productId + ",已经从购物车删除");
                    needDelete.add(productId);
                }
            }

            // Deletions wait until the cursor has been fully read, so rows are not removed from
            // shopcart while it is being iterated.
            for (int i = 0; i < needDelete.size(); i++) {
                SqlUtils.delete(db, "shopcart", "productid=" + needDelete.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 读取数据库中购物车的id和最后更新时间
     */
    public List loadShopCartIds() {
        // Returns one map per cart row, with productid converted to a String and update_time as
        // stored; an empty table gives an empty list.
        List data = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = SqlUtils.query(db, "shopcart", "productid,update_time", null);
        try {
            while (cursor.moveToNext()) {
                Map item = new HashMap();
                item.put("productid", String.valueOf(cursor.getInt(0)));
                item.put("update_time", cursor.getString(1));
                data.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return data;
    }

    /**
     * 保存欢迎页数据
     */
    public void saveWelcomePages(ArrayList welPages) {
        int size = welPages.size();
        if (size <= 0) {
            return;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        // The table is cleared before any image is fetched, so pages that then fail to download
        // are not in the table afterwards.
        db.delete("welcomepage", null, null);

        welcomeDir = AppConfig.getProjectDir() + File.separator + "welcome" + File.separator;

        for (int i = 0; i < size; i++) {
            String welcomeId = ((WelcomePage) welPages.get(i)).getWelcomeId();
            long imgDate = ((WelcomePage) welPages.get(i)).getImgDate();
            String picURL = ((WelcomePage) welPages.get(i)).getPicUrl();
            // A null or empty picture URL ends the whole loop with break, so no page after it in
            // the list is stored.
            if (picURL == null) {
                break;
            } else if ("".equals(picURL)) {
                break;
            }
            // Stored URLs are relative and are prefixed with AppConfig.imageUrl; the file name is
            // derived from the full URL by ImageLoader.toFileName.
            picURL = AppConfig.imageUrl + picURL;
            try {
                String picName = ImageLoader.toFileName(picURL);
                // The picture is downloaded only when no file with that name exists yet, so an
                // unchanged URL reuses the cached file.
                if (!FileUtils.exists(welcomeDir + File.separator + picName)) {
                    // 从网络获取图片
                    Bitmap pic = AppUtils.downloadBitmap(picURL);
                    if (pic != null) {
                        // 保存到SD卡中
                        FileUtils.saveBitmap(welcomeDir, pic, picName);
                    } else {
                        // A failed download skips this page without a row, and the loop goes on to
                        // the next page.
                        continue;
                    }
                }
                try {
                    // New pages get isnew 0, and the stored sdcard path is the same string that
                    // was checked for existence above.
                    db.execSQL("insert into welcomepage(welcomeid,isnew,picname,imgDate,pic_url,pics_sdcard_path) values(?,?,?,?,?,?)", new Object[]{welcomeId, 0, picName, imgDate, picURL, welcomeDir + File.separator + picName});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * 判断欢迎页信息表中是否已经有记录
     */
    public boolean hasWelcomePages() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Row "1" holds the launch image read by loadWelcomeImagePath, so only rows with welcomeid
        // greater than 1 count as welcome pages here.
        Cursor cursor = db.query("welcomepage", null, "welcomeid > ?", new String[]{"1"}, null, null, null);
        boolean result = false;
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                int welcomeid = cursor.getInt(cursor.getColumnIndex("welcomeid"));
                if (welcomeid != 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 欢迎页数据读取
     *
     * @return welPages
     */
    public ArrayList loadWelcomePages() {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList welPages = new ArrayList();
        Cursor cursor = db.query("welcomepage", null, null, null, null, null, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // Skips the launch-image row "1", matching hasWelcomePages, so it never appears among
            // the welcome pages.
            if (!cursor.getString(cursor.getColumnIndex("welcomeid")).equals("1")) {
                WelcomePage welPage = new WelcomePage();
                welPage.setWelcomeId(cursor.getString(cursor.getColumnIndex("welcomeid")));
                welPage.setIsNew(cursor.getInt(cursor.getColumnIndex("isnew")));
                welPage.setPicName(cursor.getString(cursor.getColumnIndex("picname")));
                welPage.setImgDate(cursor.getLong(cursor.getColumnIndex("imgDate")));
                welPage.setPicUrl(cursor.getString(cursor.getColumnIndex("pic_url")));
                welPage.setSdcardPath(cursor.getString(cursor.getColumnIndex("pics_sdcard_path")));
                welPages.add(welPage);
            }
        }

        cursor.close();
        close();

        return welPages;
    }

    /**
     * 查询启动页存放在sd卡上的图片的路径
     */
    public String loadWelcomeImagePath() {
        String path = null;

        String[] params = new String[]{"1"};

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("welcomepage", null, "welcomeid = ?", params, null, null, null);
        try {
            // Scans the rows for welcomeid 1; the last non-null pics_sdcard_path wins, and null is
            // returned when there is none.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("pics_sdcard_path")) != null) {
                    path = cursor.getString(cursor.getColumnIndex("pics_sdcard_path"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return path;
    }

    /**
     * 存储用户收藏夹信息
     */
    public void saveCollectionProduct(ProductData productData) {
        SQLiteDatabase db = this.getWritableDatabase();
        // 在保存收藏信息前先检查收藏表中是否已经有了10条信息了
        Cursor cursor = SqlUtils.query(db, "collection", "_id", null);
        // Keeps at most 10 favourites: at exactly 10 rows, the first row the query returns is
        // deleted before the insert, so the count stays at 10.
        if (cursor.getCount() == 10) {
            //删除收藏信息中的第一条数据
            cursor.moveToNext();
            int oldestId = cursor.getInt(0);
            SqlUtils.delete(db, "collection", "_id=" + oldestId);
        }
        // The cursor is closed before the insert; the insert does not first remove a row with the
        // same productid.
        cursor.close();
        try {
            ContentValues cv = new ContentValues();
            cv.put("productid", productData.getProductId());
            cv.put("title", productData.getTitle());
            cv.put("price", productData.getPrice());
            cv.put("content", productData.getContent());
            cv.put("update_time", productData.getUpdateTime());
            cv.put("isonline", 1);
            // Booleans are stored as 1 or 0, matching the showprice column that the product detail
            // table also uses.
            cv.put("showprice", productData.isShowPrice() ? 1 : 0);
            SqlUtils.insert(db, "collection", cv);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 读取收藏夹数据
     */
    public List loadCollection() {
        // Reading and row mapping are delegated to QueryHelper and CollectionRowMapper; this
        // helper is passed to both.
        return QueryHelper.queryList(this, "select * from collection", null, new CollectionRowMapper(this));
    }

    /**
     * Same shape as loadShopCartIds, but for the collection table: one map per row with the
     * productid as a String and update_time.
     */
    public List loadCollectionIds() {
        List data = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = SqlUtils.query(db, "collection", "productid,update_time", null);
        try {
            while (cursor.moveToNext()) {
                Map item = new HashMap();
                item.put("productid", String.valueOf(cursor.getInt(0)));
                item.put("update_time", cursor.getString(1));
                data.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return data;
    }

    /**
     * 删除收藏夹数据
     */
    public void deleteCollectionItem(int productId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            SqlUtils.delete(db, "collection", "productid=" + productId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 根据指定表，查询记录是否存在
     *
     * @return true 存在，false 不存在
     */
    public boolean hasRecord(String productid, String table, String whereClause) {
        // True when the where clause matches at least one row in the given table; it closes the
        // shared connection, so callers must fetch it again afterwards.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = SqlUtils.query(db, table, "_id", whereClause);
        boolean isFound = false;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                isFound = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return isFound;
    }

    /**
     * 保存商品详情页商品信息
     */
    public void saveProductDetail(ProductData productData) {
        int productId = productData.getProductId();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Replace by product id: old detail rows are deleted, then one fresh row is inserted
            // with prices as given and booleans as 1 or 0.
            SqlUtils.delete(db, "productdetail", "productid=" + productId);

            ContentValues cv = new ContentValues();
            cv.put("productid", productData.getProductId());
            cv.put("name", productData.getTitle());
            cv.put("current_price", productData.getPrice());
            cv.put("org_price", productData.getOriginalPrice());
            cv.put("content", productData.getContent());
            cv.put("update_time", productData.getUpdateTime());
            cv.put("showprice", productData.isShowPrice() ? 1 : 0);

            cv.put("show_origin_price", productData.isShowOriginPrice() ? 1 : 0);
            SqlUtils.insert(db, "productdetail", cv);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 保存商品详情页商品图片信息
     */
    public void saveProductImages(ProductData productData) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // 根据productid从表中删除对应数据
            SqlUtils.delete(db, "idtopaths", "productid=" + productData.getProductId());
            List images = productData.getImages();
            List imgStrs = new ArrayList();
            for (int j = 0; j < images.size(); j++) {
                imgStrs.add(((ProductImage) images.get(j)).getUrl());
            }

            for (int i = 0; i < imgStrs.size(); i++) {
                // A positional insert that depends on idtopaths' column order: each URL is
                // prefixed with AppConfig.imageUrl and placed alongside the literal null, '' and
                // 0.
                db.execSQL("insert into idtopaths values(null,?,'',?,0)",
                        new Object[]{productData.getProductId(), AppConfig.imageUrl + imgStrs.get(i)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 数据库读取商品图片信息
     */
    public List loadProductImages(int productId) {
        List imgs = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        // URLs come back in row order, so index 0 is the image loadShopCart uses; a product with
        // no rows gives an empty list.
        Cursor cursor = SqlUtils.query(db, "idtopaths", "picurl", "productid=" + productId);
        try {
            while (cursor.moveToNext()) {
                imgs.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return imgs;
    }

    /**
     * 数据库读取商品详情页商品信息
     */
    public ProductData loadProductDetail(int productId) {
        ProductData productData = new ProductData();
        SQLiteDatabase db = this.getWritableDatabase();
        // Columns are read by position (title at 2 through show_origin_price at 8). With several
        // rows the last wins, and with none a blank ProductData is returned with its id unset.
        Cursor cursor = SqlUtils.query(db, "productdetail", "*", "productid='" + productId + "'");
        try {
            while (cursor.moveToNext()) {
                productData.setProductId(productId);
                productData.setTitle(cursor.getString(2));
                productData.setPrice(cursor.getString(3));
                productData.setOriginalPrice(cursor.getString(4));
                productData.setContent(cursor.getString(5));
                productData.setUpdateTime(cursor.getString(6));
                productData.setShowPrice(cursor.getInt(7) == 1);
                productData.setShowOriginPrice(cursor.getInt(8) == 1);

                // The nested image query closes the shared connection, which is why the finally
                // block checks isOpen before closing.
                productData.setImageUrls(loadProductImages(productId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return productData;
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo() {
        // Writes AppUtils.currentUser to userinfo by deleting any row with the same uid and
        // inserting a fresh one, so the table holds one row per user.
        UserInfo userInfo = AppUtils.currentUser;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            SqlUtils.delete(db, "userinfo", "userid='" + userInfo.getUid() + "'");

            ContentValues cv = new ContentValues();
            cv.put("userid", userInfo.getUid());
            cv.put("useremail", userInfo.getEmail());
            cv.put("userpassword", userInfo.getPassword());
            cv.put("integral", userInfo.getIntegral());
            cv.put("phonenumber", userInfo.getPhoneNumber());
            cv.put("bindwoo", userInfo.isBindWoo() ? 1 : 0);

            cv.put("woousername", userInfo.getWooUsername());
            cv.put("woopassword", userInfo.getWooPassword());
            cv.put("woointegral", userInfo.getWooIntegral());
            cv.put("nickname", userInfo.getNickname());
            SqlUtils.insert(db, "userinfo", cv);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 更新当前用户的绑定信息
     */
    public void updateWooBinding(int bindWoo, String wooUsername, String wooPassword, int wooIntegral) {
        SQLiteDatabase db = this.getWritableDatabase();
        UserInfo userInfo = AppUtils.currentUser;
        ContentValues cv = new ContentValues();
        cv.put("bindwoo", bindWoo);
        cv.put("woousername", wooUsername);
        cv.put("woopassword", wooPassword);
        cv.put("woointegral", wooIntegral);
        try {
            // Changes only the four woo columns of the current user's row and does not insert one,
            // so it expects saveUserInfo to have run for that user first.
            SqlUtils.update("userinfo", db, cv, "userid='" + userInfo.getUid() + "'");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 读取用户数据
     */
    public void loadUserInfo(String userId) {
        // Fills AppUtils.currentUser in place instead of returning a value; when no row matches
        // userId, the current user is left unchanged.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = SqlUtils.query(db, "userinfo", "*", "userid='" + userId + "'");

        try {
            while (cursor.moveToNext()) {
                // Index 0 is skipped; indices 1 to 10 follow the insert order of saveUserInfo,
                // from userid to nickname.
                AppUtils.currentUser.setUid(cursor.getString(1));
                AppUtils.currentUser.setEmail(cursor.getString(2));
                AppUtils.currentUser.setPassword(cursor.getString(3));
                AppUtils.currentUser.setIntegral(cursor.getInt(4));
                AppUtils.currentUser.setPhoneNumber(cursor.getString(5));
                AppUtils.currentUser.setBindWoo(cursor.getInt(6) == 1);
                AppUtils.currentUser.setWooUsername(cursor.getString(7));
                AppUtils.currentUser.setWooPassword(cursor.getString(8));
                AppUtils.currentUser.setWooIntegral(cursor.getInt(9));
                AppUtils.currentUser.setNickname(cursor.getString(10));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 更新扩展信息表
     */
    public void saveUserExtraInfo(String userId, int integral, String set) {
        Logger.info(tag, "更新用户扩展表,userid:" + userId);
        SQLiteDatabase db = null;
        try {
            String where = "userid='" + userId + "'";
            // hasRecord closes the connection, so the handle is fetched only after it returns, in
            // both branches.
            if (hasRecord(userId, "userextrainfo", where)) {
                // 更新数据
                Logger.info(tag, "userExtraInfo已存在，更新数据,set:" + set);
                db = this.getWritableDatabase();
                SqlUtils.updateSet("userextrainfo", db, set, where);
            } else {
                // 无数据增加一条新数据
                Logger.info(tag, "userExtraInfo不存在，添加一条新数据");
                db = this.getWritableDatabase();
                // New row layout: null, userid, 'no', 0, 0, integral, then 0, 0, 0, 0.
                // loadUserExtraInfo reads index 3 and 4 as sign-in and share counts (0), index 5
                // as integral, 6 and 7 as order and comment counts (0), and 8 and 9 as the texts
                // "0".
                db.execSQL("insert into userextrainfo values(null,?,'no',0,0,?,0,0,0,0)",
                        new Object[]{String.valueOf(userId), integral});
                // The caller's raw SQL set clause is applied to the new row as well, so both
                // branches end with the same assignments.
                SqlUtils.updateSet("userextrainfo", db, set, where);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 读取用户扩展数据
     */
    public UserExtraInfo loadUserExtraInfo(String userId) {
        UserExtraInfo userExtraInfo = new UserExtraInfo();

        SQLiteDatabase db = this.getWritableDatabase();
        // With no matching row, a default UserExtraInfo is returned rather than null.
        Cursor cursor = SqlUtils.query(db, "userextrainfo", "*", "userid='" + userId + "'");
        try {
            while (cursor.moveToNext()) {
                userExtraInfo.setSignInCount(cursor.getInt(3));
                userExtraInfo.setShareCount(cursor.getInt(4));
                userExtraInfo.setIntegral(cursor.getInt(5));
                userExtraInfo.setOrderCount(cursor.getInt(6));
                userExtraInfo.setCommentCount(cursor.getInt(7));
                userExtraInfo.setLastSignIn(cursor.getString(8));
                userExtraInfo.setLastShare(cursor.getString(9));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return userExtraInfo;
    }

    /**
     * 保存QQ微博绑定信息
     */
    public void saveQqWeiboInfo(String userId, QqWeiboBindInfo bindInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Deletes first, so passing a null bindInfo clears the user's binding; the return
            // still runs the finally block, which closes the connection.
            SqlUtils.delete(db, "bindqqweiboinfo", "userid='" + userId + "'");

            if (bindInfo == null) {
                return;
            }

            // Every value goes through String.valueOf, so a null object value is stored as the
            // text "null", not as SQL NULL.
            db.execSQL("insert into bindqqweiboinfo values(null,?,?,?,?,?,?,?,?)", new Object[]{
                    String.valueOf(userId),
                    String.valueOf(AppUtils.currentUser.getEmail()),
                    String.valueOf(bindInfo.getAccessToken()),
                    String.valueOf(bindInfo.getOpenId()),
                    String.valueOf(bindInfo.getOpenKey()),
                    String.valueOf(bindInfo.getExpiresIn()),
                    String.valueOf(bindInfo.getRefreshToken()),
                    String.valueOf(bindInfo.getNickname())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /*
         * 读取QQ微博绑定信息
         */
    public QqWeiboBindInfo loadQqWeiboInfo(String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = SqlUtils.query(db, "bindqqweiboinfo", "*", "userid='" + userId + "'");

        QqWeiboBindInfo bindInfo = null;
        try {
            // Only the first matching row is read; index 3 is the token through index 8 the
            // nickname, matching the insert order, and the result is null when no row exists.
            if (cursor.moveToNext()) {
                bindInfo = new QqWeiboBindInfo();
                bindInfo.setAccessToken(cursor.getString(3));
                bindInfo.setOpenId(cursor.getString(4));
                bindInfo.setOpenKey(cursor.getString(5));
                bindInfo.setExpiresIn(cursor.getString(6));
                bindInfo.setRefreshToken(cursor.getString(7));
                bindInfo.setNickname(cursor.getString(8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return bindInfo;
    }

    /*
     * 存储新浪微博绑定信息
     */
    public void saveSinaWeiboInfo(String userId, SinaWeiboBindInfo bindInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Same delete-then-insert pattern as saveQqWeiboInfo: a null bindInfo only removes the
            // user's existing row.
            SqlUtils.delete(db, "bindsinaweiboinfo", "userid='" + userId + "'");

            if (bindInfo == null) {
                return;
            }

            db.execSQL("insert into bindsinaweiboinfo values(null,?,?,?,?)", new Object[]{
                    String.valueOf(userId),
                    String.valueOf(AppUtils.currentUser.getEmail()),
                    String.valueOf(bindInfo.getToken()),
                    String.valueOf(bindInfo.getExpiresIn())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /*
         * 读取新浪微博绑定信息
         */
    public SinaWeiboBindInfo loadSinaWeiboInfo(String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Reads by named columns rather than position, returning null when the user has no row.
        Cursor cursor = SqlUtils.query(db, "bindsinaweiboinfo", "sinatoken,sinaexprisein", "userid='" + userId + "'");

        SinaWeiboBindInfo bindInfo = null;
        try {
            if (cursor.moveToNext()) {
                bindInfo = new SinaWeiboBindInfo();
                bindInfo.setToken(cursor.getString(0));
                bindInfo.setExpiresIn(cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return bindInfo;
    }

    /**
     * 保存会员卡数据
     */
    public void saveMembershipCards(ArrayList items) {
        int size = items.size();
        if (size <= 0) {
            return;
        }
        // Runs only for a non-empty list, and clears membershipcard before rebuilding it from the
        // given cards.
        SQLiteDatabase db = this.getWritableDatabase();
        // 删除表中的内容
        db.delete("membershipcard", null, null);
        for (int i = 0; i < size; i++) {
            String cardLevel = ((MembershipCard) items.get(i)).getCardLevel();
            String title = ((MembershipCard) items.get(i)).getTitle();
            String imgURL = ((MembershipCard) items.get(i)).getImgUrl();
            imgURL = AppConfig.imageUrl + imgURL;
            String content = ((MembershipCard) items.get(i)).getContent();
            long imgDate = ((MembershipCard) items.get(i)).getImgDate();
            String picName = ImageLoader.toFileName(imgURL);

            try {
                // The download and the insert share one try, so a failed image fetch or save skips
                // that card's row entirely; new rows get topLevel 0.
                if (!FileUtils.exists(membershipDir + picName)) {
                    // 从网络获取图片并保存到SD卡中
                    FileUtils.saveBitmap(membershipDir, AppUtils.loadBitmap(imgURL), picName);
                }
                db.execSQL("insert into membershipcard(cardLevel,title,img_url,pic_sdcard_path,imgDate,content,topLevel) values(?,?,?,?,?,?,?)", new Object[]{cardLevel, title, imgURL, membershipDir + picName, imgDate, content, 0});
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * 判断会员卡表中是否已经有记录
     */
    public boolean hasMembershipCards() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("membershipcard", null, null, null, null, null, null);
        // Unlike the other has-checks, any row counts here, with no id test.
        boolean result = cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
        return result;
    }

    /**
     * 会员卡数据读取
     *
     * @return MemberShipCards
     */
    public ArrayList loadMembershipCards() {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList memberShipCards = new ArrayList();
        Cursor cursor = db.query("membershipcard", null, null, null, null, null, null, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            MembershipCard membershipcard = new MembershipCard();
            // cardLevel is read as an int and turned back into a String, so a stored text such as
            // "02" comes back as "2".
            membershipcard.setCardLevel(String.valueOf(cursor.getInt(cursor.getColumnIndex("cardLevel"))));
            membershipcard.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            membershipcard.setImgUrl(cursor.getString(cursor.getColumnIndex("img_url")));
            membershipcard.setImgDate(cursor.getLong(cursor.getColumnIndex("imgDate")));
            membershipcard.setSdcardPath(cursor.getString(cursor.getColumnIndex("pic_sdcard_path")));
            membershipcard.setContent(cursor.getString(cursor.getColumnIndex("content")));
            membershipcard.setTopLevel(cursor.getInt(cursor.getColumnIndex("topLevel")));
            memberShipCards.add(membershipcard);
        }

        cursor.close();
        close();

        return memberShipCards;
    }

    /**
     * 通过cardLevel查询需要显示的会员卡
     *
     * @return MemberShipCard
     */
    public MembershipCardInfo loadMembershipCard(String cardLevel) {
        MembershipCardInfo cardInfo = new MembershipCardInfo();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("membershipcard", null, "cardLevel=?", new String[]{String.valueOf(cardLevel)}, null, null, null, null);
        cursor.moveToFirst();
        // Fields are copied only when exactly one row matches; zero or duplicate matches return a
        // blank MembershipCardInfo.
        if (cursor.getCount() == 1) {
            cardInfo.setCardLevel(cursor.getInt(cursor.getColumnIndex("cardLevel")));
            cardInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            cardInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            cardInfo.setSdcardPath(cursor.getString(cursor.getColumnIndex("pic_sdcard_path")));
            cardInfo.setTopLevel(cursor.getInt(cursor.getColumnIndex("topLevel")));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
        return cardInfo;
    }

    /**
     * 更新会员卡信息
     */
    public void updateMembershipCard(int cardLevel, String title
            , String imgURL, long imgDate, String content, int topLevel) {

        SQLiteDatabase db = this.getWritableDatabase();

        imgURL = AppConfig.imageUrl + imgURL;
        String picName = ImageLoader.toFileName(imgURL);

        String[] whereValue = {"" + cardLevel};

        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("img_url", imgURL);
        cv.put("imgDate", imgDate);
        cv.put("pic_sdcard_path", membershipDir + picName);
        cv.put("imgDate", imgDate);
        cv.put("content", content);
        cv.put("topLevel", topLevel);

        // The row is updated before the image is fetched, so pic_sdcard_path points at the
        // expected file even if the download below fails; a level with no row is not inserted.
        db.update("membershipcard", cv, "cardLevel = ?", whereValue);

        try {
            if (!FileUtils.exists(membershipDir + picName)) {
                // 从网络获取图片并保存到SD卡中
                FileUtils.saveBitmap(membershipDir, AppUtils.loadBitmap(imgURL), picName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * 注销时删除当前用户的本地记录（含密码），保存的登录状态（user_info_sp 的 hasLogin）一并关闭
     */
    public void clearUser() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes only the row whose userid is the current user's uid, then closes before touching
        // preferences.
        db.delete("userinfo", "userid=?", new String[]{AppUtils.currentUser.getUid()});
        db.close();
        // commit writes the preference synchronously, so hasLogin is false once this method
        // returns.
        context.getSharedPreferences("user_info_sp", Context.MODE_PRIVATE).edit().putBoolean("hasLogin", false).commit();
    }
}
