/*
 * Wraps one SQLiteOpenHelper in a lazily created singleton and exposes batch inserts, loaders and
 * single-value lookups. These cover the catalog tables (hardware, glass, frames, mats,
 * multi-opening mats, colors, sizes), the cart and push notifications. Every query and write
 * method calls openDatabase before touching the handle, so callers need only getInstance and no
 * call order; closeDatabase may be called at any time and the next method reopens. Inserts copy
 * model getters into ContentValues and call insertOrThrow. Loaders run rawQuery, walk the cursor
 * from the first row until it is past the last, and turn each row into a model object. Some
 * loaders keep per-row values in instance fields, so the last row read stays visible on the shared
 * instance.
 */
package com.velnevio.customframing.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velnevio.catalog.model.OpeningChoice2;
import com.velnevio.customframing.model.CartData;
import com.velnevio.customframing.model.GlassDetails;
import com.velnevio.customframing.model.HardwareDetails;
import com.velnevio.customframing.model.MatDetails;
import com.velnevio.customframing.model.MouldingDetails;
import com.velnevio.customframing.model.OrderDetails;
import com.velnevio.customframing.model.OrderItem;
import com.velnevio.customframing.model.FrameOrder;
import com.velnevio.customframing.model.FrameSpec;
import com.velnevio.customframing.model.Placeholder;
import com.velnevio.customframing.model.PriceInfo;
import com.velnevio.customframing.model.PriceItem;
import com.velnevio.customframing.model.Settings2;

import java.util.ArrayList;

/**
 * Single access point to the app's SQLite tables for catalog items, cart rows and notifications.
 * Every loader builds a new list from its query, and every bulk insert writes its whole batch in
 * one transaction. All methods share one SQLiteDatabase field, which is only assigned in
 * openDatabase, and each method calls openDatabase first.
 */
public class FramingDatabase {

    /**
     * Built once in the constructor. openDatabase and closeDatabase both go through it, and it is
     * the only route by which the database field is filled.
     */
    private SQLiteOpenHelper dbHelper;
    /**
     * Reassigned on every openDatabase call. After closeDatabase it still holds the closed handle
     * until the next method call reopens it.
     */
    private SQLiteDatabase database;
    /**
     * Set by the first getInstance call and never cleared, so the Context given then backs the
     * helper for as long as the class stays loaded.
     */
    private static FramingDatabase instance;
    // number of frames loaded per page
    private int pageSize;

    /**
     * Only insertMats writes through this ContentValues. Because it lives on the singleton, the
     * keys put during one call are still in it at the start of the next.
     */
    ContentValues values = new ContentValues();

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private FramingDatabase(Context context) {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        // The rows per page of the paged frame loaders; the frame list steps its offset by 5.
        pageSize = 5;
        // Creating the helper opens nothing yet. The database file is opened, or created, on the
        // first openDatabase call.
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Creates the instance on first use and returns that same object afterwards. A later call with
     * a different Context gets the existing instance, and that Context is not used.
     */
    public static FramingDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new FramingDatabase(context);
        }
        return instance;
    }

    /**
     * SQLiteOpenHelper hands back its cached handle while it is open, so calling this at the start
     * of every method costs little after the first time. The first open can run the helper's
     * create or upgrade step.
     */
    public void openDatabase() {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Does nothing before the first openDatabase has run. Otherwise it closes through the helper;
     * any later query or write reopens, because each calls openDatabase first.
     */
    public void closeDatabase() {
        if (database != null) {
            dbHelper.close();

        }
    }

    /**
     * Copies each HardwareDetails into one HardwareData row inside a single transaction. One
     * ContentValues is reused for every row; each row sets the same ten keys, so every put
     * replaces the previous row's value. An empty list commits an empty transaction.
     */
    public void insertHardware(ArrayList<HardwareDetails> hardwareDetails) {
        openDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < hardwareDetails.size(); i++) {
                HardwareDetails hardwareData = hardwareDetails.get(i);
                values.put("id", hardwareData.getId());
                values.put("name", hardwareData.getName());
                values.put("desc", hardwareData.getDescription());
                values.put("in_stock", hardwareData.getInStock());
                values.put("php_multimat_app_in_stock", hardwareData.getPhpMultimatAppInStock());
                values.put("max_size1", hardwareData.getMaxSize1());
                values.put("max_size2", hardwareData.getMaxSize2());
                values.put("cost_price", hardwareData.getCostPrice());
                values.put("price", hardwareData.getPrice());
                values.put("image", hardwareData.getImage());
                // insertOrThrow raises SQLiteConstraintException on, for example, a duplicate key.
                // The catch below then skips setTransactionSuccessful, so endTransaction rolls
                // back every row of this batch, not only the failing one. Other SQLExceptions
                // reach the caller after the same rollback.
                database.insertOrThrow("HardwareData", null, values);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }

    }

    /**
     * Reads every HardwareData row into HardwareDetails objects. There is no ORDER BY, so rows
     * come back in SQLite's scan order. An empty table gives an empty list, because isAfterLast is
     * true on a cursor with no rows.
     */
    public ArrayList<HardwareDetails> loadHardware() {

        openDatabase();
        ArrayList<HardwareDetails> hardwareList;
        String hardwareQuery = "select id,name,desc,in_stock,php_multimat_app_in_stock,max_size1,max_size2,cost_price,price,image from HardwareData";
        Cursor c = database.rawQuery(hardwareQuery, null);
        hardwareList = new ArrayList<>();
        new MouldingDetails();
        // On an empty result moveToFirst returns false and leaves the cursor past the end, so the
        // while test stops at once; its return value is not needed.
        c.moveToFirst();
        hardwareList.clear();
        while (!c.isAfterLast()) {
            String id = c.getString(c.getColumnIndex("id"));
            String name = c.getString(c.getColumnIndex("name"));
            String desc = c.getString(c.getColumnIndex("desc"));
            String inStock = c.getString(c.getColumnIndex("in_stock"));
            String phpStock = c.getString(c.getColumnIndex("php_multimat_app_in_stock"));
            String maxSize1 = c.getString(c.getColumnIndex("max_size1"));
            // max_size2 is read through getDouble, unlike its neighbours, so its text differs: a
            // stored 24 becomes "24.0", and a NULL reads as 0.0 and becomes "0.0" instead of null.
            String maxSize2 = String.valueOf(c.getDouble(c.getColumnIndex("max_size2")));
            String costPrice = c.getString(c.getColumnIndex("cost_price"));
            String price = c.getString(c.getColumnIndex("price"));
            String image = c.getString(c.getColumnIndex("image"));
            // The cursor is advanced before the object is built. That order is harmless because
            // every value was already copied into locals. Without this call the loop would never
            // leave the first row.
            c.moveToNext();

            hardwareList.add(new HardwareDetails(id, name, desc, inStock, phpStock, maxSize1, maxSize2, costPrice, price, image));
        }

        c.close();


        return hardwareList;
    }

    /**
     * Returns the name of the hardware row with this id, or null when no row matches. If ids
     * repeat, the first row's name is used.
     */
    public String getHardwareName(String id) {
        openDatabase();
        String hardwareQuery = "select id,name,desc,in_stock,php_multimat_app_in_stock,max_size1,max_size2,cost_price,price,image from HardwareData where id = ?";
        String name = null;
        // String.valueOf turns a null id into the text "null", so a null argument matches only an
        // id stored as that text rather than throwing.
        Cursor c = database.rawQuery(hardwareQuery, new String[]{String.valueOf(id)});
        if (c != null && c.moveToFirst()) {
            name = c.getString(c.getColumnIndex("name"));
        }
        c.close();
        return name;
    }

    //No glass


    public ArrayList<GlassDetails> loadNoGlassItems(String type) {
        // Returns the glass rows of category 'No Glass' for the given type. The category is fixed
        // in the SQL and only the type is bound. Each GlassDetails gets the name, price per foot,
        // text description, image, both max sizes, id and rating.
        ArrayList<GlassDetails> nonGlareItems;
        GlassDetails itemData;
        // SQLite compares these strings with its default BINARY collation, so matching is exact
        // and case-sensitive: a row with category 'no glass' is not returned.
        String query = "select name,rating,priceperfoot,text_description,image,max_size1,max_size2,id,category,type from GlassData where category = 'No Glass' AND type = ?";
        openDatabase();
        Cursor c = database.rawQuery(query, new String[]{String.valueOf(type)});
        nonGlareItems = new ArrayList<>();
        itemData = new GlassDetails();
        c.moveToFirst();
        nonGlareItems.clear();
        while (!c.isAfterLast()) {
            String glass_rating = c.getString(c.getColumnIndex("rating"));
            String glass_name = c.getString(c.getColumnIndex("name"));
            String price_per_foot = c.getString(c.getColumnIndex("priceperfoot"));
            String description = c.getString(c.getColumnIndex("text_description"));
            String image_path = c.getString(c.getColumnIndex("image"));
            String glass_maxsize1 = c.getString(c.getColumnIndex("max_size1"));
            String glass_maxsize2 = c.getString(c.getColumnIndex("max_size2"));
            String glass_id = c.getString(c.getColumnIndex("id"));


            c.moveToNext();
            // The GlassDetails constructor takes the rating last, after the id, although the
            // cursor read it first. The category loaders below all use this argument order.
            itemData = new GlassDetails(glass_name, price_per_foot,
                    description, image_path, glass_maxsize1, glass_maxsize2, glass_id, glass_rating);
            nonGlareItems.add(itemData);
        }

        c.close();

        return nonGlareItems;
    }

    /**
     * Maps rows the same way as loadNoGlassItems, limited to category 'Museum Quality' and the
     * bound type.
     */
    public ArrayList<GlassDetails> loadMuseumGlassItems(String type) {
        ArrayList<GlassDetails> museumItems;
        GlassDetails itemData;
        String glassQuery = "select name,rating,priceperfoot,text_description,image,max_size1,max_size2,id,category from GlassData where category = 'Museum Quality' AND type = ?";
        openDatabase();
        Cursor c = database.rawQuery(glassQuery, new String[]{String.valueOf(type)});
        museumItems = new ArrayList<>();
        itemData = new GlassDetails();
        c.moveToFirst();
        museumItems.clear();
        while (!c.isAfterLast()) {
            String glass_rating = c.getString(c.getColumnIndex("rating"));
            String glass_name = c.getString(c.getColumnIndex("name"));
            String price_per_foot = c.getString(c.getColumnIndex("priceperfoot"));
            String description = c.getString(c.getColumnIndex("text_description"));
            String image_path = c.getString(c.getColumnIndex("image"));
            String glass_maxsize1 = c.getString(c.getColumnIndex("max_size1"));
            String glass_maxsize2 = c.getString(c.getColumnIndex("max_size2"));
            String glass_id = c.getString(c.getColumnIndex("id"));
            c.moveToNext();
            itemData = new GlassDetails(glass_name, price_per_foot,
                    description, image_path, glass_maxsize1, glass_maxsize2, glass_id, glass_rating);
            museumItems.add(itemData);
        }

        c.close();

        return museumItems;
    }

    /**
     * Maps rows the same way, for category 'UV Non-Glare'. The equality test does not match
     * 'Non-Glare' rows, so this list and loadNonGlareItems never share a row.
     */
    public ArrayList<GlassDetails> loadUvNonGlareItems(String type) {
        ArrayList<GlassDetails> uvNonGlareItems;
        GlassDetails itemData;
        String glassQuery = "select name,rating,priceperfoot,text_description,image,max_size1,max_size2,id,category,type from GlassData where category = 'UV Non-Glare' AND type = ?";
        openDatabase();
        Cursor c = database.rawQuery(glassQuery, new String[]{String.valueOf(type)});
        uvNonGlareItems = new ArrayList<>();
        itemData = new GlassDetails();
        c.moveToFirst();
        uvNonGlareItems.clear();
        while (!c.isAfterLast()) {
            String glass_rating = c.getString(c.getColumnIndex("rating"));
            String glass_name = c.getString(c.getColumnIndex("name"));
            String price_per_foot = c.getString(c.getColumnIndex("priceperfoot"));
            String description = c.getString(c.getColumnIndex("text_description"));
            String image_path = c.getString(c.getColumnIndex("image"));
            String glass_maxsize1 = c.getString(c.getColumnIndex("max_size1"));
            String glass_maxsize2 = c.getString(c.getColumnIndex("max_size2"));
            String glass_id = c.getString(c.getColumnIndex("id"));
            c.moveToNext();
            itemData = new GlassDetails(glass_name, price_per_foot,
                    description, image_path, glass_maxsize1, glass_maxsize2, glass_id, glass_rating);
            uvNonGlareItems.add(itemData);
        }

        c.close();

        return uvNonGlareItems;
    }

    /**
     * Maps rows the same way, for category 'Non-Glare'. A null type is bound as the text "null" by
     * String.valueOf, so it returns only rows whose type is that text.
     */
    public ArrayList<GlassDetails> loadNonGlareItems(String type) {
        ArrayList<GlassDetails> nonGlareItems;
        GlassDetails itemData;
        String glassQuery = "select name,rating,priceperfoot,text_description,image,max_size1,max_size2,id,category,type from GlassData where category = 'Non-Glare' AND type = ?";
        openDatabase();
        Cursor c = database.rawQuery(glassQuery, new String[]{String.valueOf(type)});
        nonGlareItems = new ArrayList<>();
        itemData = new GlassDetails();
        c.moveToFirst();
        nonGlareItems.clear();
        while (!c.isAfterLast()) {
            String glass_rating = c.getString(c.getColumnIndex("rating"));
            String glass_name = c.getString(c.getColumnIndex("name"));
            String price_per_foot = c.getString(c.getColumnIndex("priceperfoot"));
            String description = c.getString(c.getColumnIndex("text_description"));
            String image_path = c.getString(c.getColumnIndex("image"));
            String glass_maxsize1 = c.getString(c.getColumnIndex("max_size1"));
            String glass_maxsize2 = c.getString(c.getColumnIndex("max_size2"));
            String glass_id = c.getString(c.getColumnIndex("id"));
            c.moveToNext();
            itemData = new GlassDetails(glass_name, price_per_foot,
                    description, image_path, glass_maxsize1, glass_maxsize2, glass_id, glass_rating);
            nonGlareItems.add(itemData);
        }

        c.close();

        return nonGlareItems;
    }

    /**
     * Maps rows the same way, for category 'UV Protection' and the bound type.
     */
    public ArrayList<GlassDetails> loadUvProtectionItems(String type) {
        ArrayList<GlassDetails> uvProtectionItems;
        GlassDetails itemData;
        String glassQuery = "select name,rating,priceperfoot,text_description,image,max_size1,max_size2,id,category from GlassData where category = 'UV Protection' AND type = ?";
        openDatabase();
        Cursor c = database.rawQuery(glassQuery, new String[]{String.valueOf(type)});
        uvProtectionItems = new ArrayList<>();
        itemData = new GlassDetails();
        c.moveToFirst();
        uvProtectionItems.clear();
        while (!c.isAfterLast()) {
            String glass_rating = c.getString(c.getColumnIndex("rating"));
            String glass_name = c.getString(c.getColumnIndex("name"));
            String price_per_foot = c.getString(c.getColumnIndex("priceperfoot"));
            String description = c.getString(c.getColumnIndex("text_description"));
            String image_path = c.getString(c.getColumnIndex("image"));
            String glass_maxsize1 = c.getString(c.getColumnIndex("max_size1"));
            String glass_maxsize2 = c.getString(c.getColumnIndex("max_size2"));
            String glass_id = c.getString(c.getColumnIndex("id"));
            c.moveToNext();
            itemData = new GlassDetails(glass_name, price_per_foot,
                    description, image_path, glass_maxsize1, glass_maxsize2, glass_id, glass_rating);
            uvProtectionItems.add(itemData);
        }

        c.close();

        return uvProtectionItems;
    }

    /**
     * Maps rows the same way, for category 'Regular'. Together with the other category loaders it
     * returns slices of what loadGlassesOfType returns for the same type.
     */
    public ArrayList<GlassDetails> loadRegularGlassItems(String type) {
        ArrayList<GlassDetails> regularItems;
        GlassDetails itemData;
        String glassQuery = "select name,rating,priceperfoot,text_description,image,max_size1,max_size2,id,category from GlassData where category = 'Regular' AND type = ?";
        openDatabase();
        Cursor c = database.rawQuery(glassQuery, new String[]{String.valueOf(type)});
        regularItems = new ArrayList<>();
        c.moveToFirst();
        regularItems.clear();
        while (!c.isAfterLast()) {
            String glass_rating = c.getString(c.getColumnIndex("rating"));
            String glass_name = c.getString(c.getColumnIndex("name"));
            String price_per_foot = c.getString(c.getColumnIndex("priceperfoot"));
            String description = c.getString(c.getColumnIndex("text_description"));
            String image_path = c.getString(c.getColumnIndex("image"));
            String glass_maxsize1 = c.getString(c.getColumnIndex("max_size1"));
            String glass_maxsize2 = c.getString(c.getColumnIndex("max_size2"));
            String glass_id = c.getString(c.getColumnIndex("id"));
            c.moveToNext();
            itemData = new GlassDetails(glass_name, price_per_foot,
                    description, image_path, glass_maxsize1, glass_maxsize2, glass_id, glass_rating);
            regularItems.add(itemData);
        }

        c.close();

        return regularItems;
    }

    /**
     * Loads only glasses flagged as a default of at least one of three kinds. The id, name, max
     * sizes and the three flags are set through setters; the other GlassDetails fields keep
     * whatever the no-argument constructor gives them.
     */
    public ArrayList<GlassDetails> loadDefaultGlasses() {
        ArrayList<GlassDetails> defaultGlasses;
        GlassDetails itemData;
        // DESC applies to max_size2 only, so rows sort by max_size1 ascending and, within an equal
        // max_size1, by max_size2 descending. For example, (16,20), (20,30), (16,24) come out as
        // (16,24), (16,20), (20,30). A row needs any one flag equal to 1 to be included.
        String glassQuery = "SELECT id,name,max_size1, max_size2, default_glass, default_plexi, default_cheap_plexi FROM GlassData WHERE default_glass =1 OR default_plexi =1 OR default_cheap_plexi =1 ORDER BY max_size1,max_size2  DESC";
        openDatabase();
        Cursor c = database.rawQuery(glassQuery, null);
        defaultGlasses = new ArrayList<>();
        c.moveToFirst();
        defaultGlasses.clear();
        while (!c.isAfterLast()) {
            itemData = new GlassDetails();
            itemData.setId(c.getString(c.getColumnIndex("id")));
            itemData.setName(c.getString(c.getColumnIndex("name")));
            itemData.setMaxSize1(c.getString(c.getColumnIndex("max_size1")));
            itemData.setMaxSize2(c.getString(c.getColumnIndex("max_size2")));
            itemData.setDefaultGlass(c.getString(c.getColumnIndex("default_glass")));
            itemData.setDefaultPlexi(c.getString(c.getColumnIndex("default_plexi")));
            itemData.setDefaultCheapPlexi(c.getString(c.getColumnIndex("default_cheap_plexi")));
            c.moveToNext();
            defaultGlasses.add(itemData);
        }

        c.close();

        return defaultGlasses;
    }

    /**
     * Returns null when no GlassData row has this id. If ids repeat, only the first row's name is
     * returned.
     */
    public String getGlassName(String id) {
        openDatabase();
        String glassQuery = "SELECT name from GlassData where id = ?";
        String name = null;
        Cursor c = database.rawQuery(glassQuery, new String[]{String.valueOf(id)});
        if (c != null && c.moveToFirst()) {
            name = c.getString(c.getColumnIndex("name"));
        }
        c.close();
        return name;
    }

    /**
     * Writes each GlassDetails as a GlassData row within one transaction. A constraint failure
     * rolls back the whole list, as in insertHardware. The loaders above read back only some of
     * these columns.
     */
    public void insertGlass(ArrayList<GlassDetails> glassDetails) {
        openDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < glassDetails.size(); i++) {
                GlassDetails glassData = glassDetails.get(i);
                values.put("rating", glassData.getGlassRating());
                values.put("id", glassData.getId());
                values.put("code", glassData.getCode());
                values.put("type", glassData.getType());
                values.put("name", glassData.getName());
                values.put("glaze_category_id", glassData.getGlazeCategoryId());
                values.put("in_stock", glassData.getInStock());
                values.put("php_multimat_app_in_stock", glassData.getPhpMultimatAppInStock());
                values.put("default_glass", glassData.getDefaultGlass());
                values.put("default_cheap_plexi", glassData.getDefaultCheapPlexi());
                values.put("default_plexi", glassData.getDefaultPlexi());
                values.put("max_size1", glassData.getMaxSize1());
                values.put("max_size2", glassData.getMaxSize2());
                values.put("priceperfoot", glassData.getPricePerFoot());
                values.put("costpriceperfoot", glassData.getCostPricePerFoot());
                values.put("text_description", glassData.getTextDescription());
                values.put("desc", glassData.getDesc());
                values.put("image", glassData.getImage());
                values.put("category", glassData.getCategory());
                values.put("category_code", glassData.getCategoryCode());
                values.put("bypass_curve", glassData.getBypassCurve());
                database.insertOrThrow("GlassData", null, values);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }

    }

    /**
     * Stores each MouldingDetails as a FrameData row. The frame loaders sort on framePrice and
     * best_seller, filter on color1 to color3, floater and filename, and getMaxSize and
     * getFrameMaterialId read maxSize and material_id. Those keys must therefore keep these names.
     */
    public void insertFrames(ArrayList<MouldingDetails> frameDetails) {
        openDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < frameDetails.size(); i++) {
                MouldingDetails frameData = frameDetails.get(i);
                values.put("id", frameData.getId());
                values.put("code", frameData.getCode());
                values.put("name", frameData.getName());
                values.put("width", frameData.getWidth());

                values.put("filename", frameData.getFilename());
                values.put("version", frameData.getVersion());
                values.put("floater", frameData.getFloater());
                values.put("swatch_dimension_height", frameData.getSwatchDimensionHeight());
                values.put("lip_width", frameData.getLipWidth());
                values.put("is_image_exist_angle_shot", frameData.getIsImageExistAngleShot());
                values.put("height", frameData.getHeight());
                values.put("rabbit", frameData.getRabbit());
                values.put("profile_id", frameData.getProfileId());
                values.put("priceperfoot", frameData.getPricePerFoot());
                values.put("costpriceperfoot", frameData.getCostPricePerFoot());
                values.put("times_factor", frameData.getTimesFactor());
                values.put("desc", frameData.getDescription());
                values.put("material_id", frameData.getMaterialId());

                values.put("color1", frameData.getColor1());
                values.put("color2", frameData.getColor2());
                values.put("color3", frameData.getColor3());
                values.put("best_seller", frameData.getBestSeller());
                values.put("isBestSeller", frameData.getIsBestSeller());
                // getPrice fills framePrice, the column the price-ordered loaders sort on and read
                // back through getDouble.
                values.put("framePrice", frameData.getPrice());
                values.put("maxSize", frameData.getMaxFinishedSize());
                database.insertOrThrow("FrameData", null, values);


            }

            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Maps FrameOrder getters onto MultiOpeningData columns by position, not by matching names.
     * getTitle fills id, getShippingCost fills openings, getTaxRate fills openings_size,
     * getDiscount fills mat_number, getOrderId fills mat_code and getOrderStatus fills thumb_path.
     * The o_1 to o_42 columns take the remaining getters in the order written.
     */
    public void insertMultiOpenings(ArrayList<FrameOrder> orders) {
        openDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < orders.size(); i++) {
                FrameOrder orderData = orders.get(i);
                values.put("id", orderData.getTitle());
                values.put("outsidewidth", orderData.getSubtitle());
                values.put("outsideheight", orderData.getShippingMethod());
                // openings, filled from getShippingCost, is the column the opening loaders group
                // and filter on. Its stored values are therefore the opening names that
                // loadOpeningNames and loadOpeningItems return.
                values.put("openings", orderData.getShippingCost());
                values.put("openings_size", orderData.getTaxRate());
                values.put("mat_number", orderData.getDiscount());
                values.put("o_1", orderData.getTotalPrice());
                values.put("o_2", orderData.getCurrency());
                values.put("o_3", orderData.getImageUrl());
                values.put("o_4", orderData.getThumbnailUrl());
                values.put("o_5", orderData.getWidthText());
                values.put("o_6", orderData.getHeightText());
                values.put("o_7", orderData.getDepthText());
                values.put("o_8", orderData.getWeightText());
                values.put("o_9", orderData.getColorHex());
                values.put("o_10", orderData.getLabelText());
                values.put("o_11", orderData.getCodeText());
                values.put("o_12", orderData.getDescText());
                values.put("o_13", orderData.getSku());
                values.put("o_14", orderData.getBarcode());
                values.put("o_15", orderData.getStockLevel());
                values.put("o_16", orderData.getSupplier());
                values.put("o_17", orderData.getBrand());
                values.put("o_18", orderData.getCategory());
                values.put("o_19", orderData.getTag());
                values.put("o_20", orderData.getExtraInfo());
                values.put("o_21", orderData.getFrameStyle2());
                values.put("o_22", orderData.getFrameColor2());
                values.put("o_23", orderData.getMatColor2());
                values.put("o_24", orderData.getMatWidth2());
                values.put("o_25", orderData.getGlassType2());
                values.put("o_26", orderData.getBacking2());
                values.put("o_27", orderData.getMountType2());
                values.put("o_28", orderData.getSizeLabel2());
                values.put("o_29", orderData.getOrientation2());
                values.put("o_30", orderData.getFrameStyle());
                values.put("o_31", orderData.getFrameColor());
                values.put("o_32", orderData.getMatColor());
                values.put("o_33", orderData.getMatWidth());
                values.put("o_34", orderData.getGlassType());
                values.put("o_35", orderData.getBacking());
                values.put("o_36", orderData.getMountType());
                values.put("o_37", orderData.getSizeLabel());
                values.put("o_38", orderData.getOrientation());
                values.put("o_39", orderData.getCity());
                values.put("o_40", orderData.getPostcode());
                values.put("o_41", orderData.getCountry());
                values.put("o_42", orderData.getRegion());
                values.put("mat_code", orderData.getOrderId());
                values.put("thumb_path", orderData.getOrderStatus());
                values.put("positions", orderData.getOrderDate());
                database.insertOrThrow("MultiOpeningData", null, values);


            }

            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Copies Settings2 values into PaperData by position. getWidth becomes id, getHeight name and
     * getDepth desc, continuing down to getFinish for pricepersqrfoot. Nothing in this class reads
     * PaperData back.
     */
    public void insertPaper(ArrayList<Settings2> stockDetails) {
        openDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < stockDetails.size(); i++) {
                Settings2 paperDetails = stockDetails.get(i);
                values.put("id", paperDetails.getWidth());
                values.put("name", paperDetails.getHeight());
                values.put("desc", paperDetails.getDepth());
                values.put("supports_mat", paperDetails.getWeight());
                values.put("supports_frame", paperDetails.getColor());
                values.put("php_multimat_app_in_stock", paperDetails.getMaterial());
                values.put("costpricesqrfoot", paperDetails.getStyle());
                values.put("pricepersqrfoot", paperDetails.getFinish());
                database.insertOrThrow("PaperData", null, values);


            }

            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Copies each MatDetails into a BackingData row under one transaction, and a constraint
     * failure discards the batch. Nothing in this class reads the table back.
     */
    public void insertBackings(ArrayList<MatDetails> backingDetails) {
        openDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < backingDetails.size(); i++) {
                MatDetails backingdata = backingDetails.get(i);
                values.put("id", backingdata.getId());
                values.put("name", backingdata.getName());
                values.put("cost_price_sqr_foot", backingdata.getCostPriceSqrFoot());
                values.put("pricepersqrfoot", backingdata.getPricePerSqrFoot());
                values.put("description", backingdata.getDescription());
                values.put("image", backingdata.getImage());
                values.put("custom_framing_in_stock", backingdata.getCustomFramingInStock());
                database.insertOrThrow("BackingData", null, values);


            }

            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores each PriceInfo as a GlazeCurveData row with its id, price curve, base min and max
     * price and status. A constraint failure discards every row of the call.
     */
    public void insertGlazeCurves(ArrayList<PriceInfo> glazeCurves) {
        openDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < glazeCurves.size(); i++) {
                PriceInfo glazeCurve = glazeCurves.get(i);
                values.put("id", glazeCurve.getId());
                values.put("price_curve", glazeCurve.getPriceCurve());
                values.put("base_min_price", glazeCurve.getBaseMinPrice());
                values.put("base_max_price", glazeCurve.getBaseMaxPrice());
                values.put("status", glazeCurve.getStatus());
                database.insertOrThrow("GlazeCurveData", null, values);


            }

            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes three values per FrameSpec into SizeData: getFinish into sizeratio, getSizeLabel into
     * insidewidth and getColour into insideheight. loadFinishedWidths reads a different table,
     * frame_finished_width, so these rows do not appear there.
     */
    public void insertSizes(ArrayList<FrameSpec> frameSpecs) {
        openDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < frameSpecs.size(); i++) {
                FrameSpec frameSpec = frameSpecs.get(i);
                values.put("sizeratio", frameSpec.getFinish());
                values.put("insidewidth", frameSpec.getSizeLabel());
                values.put("insideheight", frameSpec.getColour());
                database.insertOrThrow("SizeData", null, values);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns one FrameSpec per frame_finished_width row, holding min width, max width and
     * finished size, in table order. The widths come through getFloat, so a NULL width reads as
     * 0.0.
     */
    public ArrayList<FrameSpec> loadFinishedWidths() {

        openDatabase();
        ArrayList<FrameSpec> finishedWidths;
        String widthsQuery = "select min_width,max_width,finished_size from frame_finished_width";
        Cursor c = database.rawQuery(widthsQuery, null);
        finishedWidths = new ArrayList<>();
        new MouldingDetails();
        c.moveToFirst();
        finishedWidths.clear();
        while (!c.isAfterLast()) {
            float minWidth = c.getFloat(c.getColumnIndex("min_width"));
            float maxWidth = c.getFloat(c.getColumnIndex("max_width"));
            String finishedSize = c.getString(c.getColumnIndex("finished_size"));
            c.moveToNext();

            finishedWidths.add(new FrameSpec(minWidth, maxWidth, finishedSize));
        }

        c.close();


        return finishedWidths;
    }

    /**
     * Stores each OrderItem as a ColorData row. getProductId fills color_id and getName fills
     * color; these two are what loadColors reads back.
     */
    public void insertColors(ArrayList<OrderItem> orderItems) {
        openDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < orderItems.size(); i++) {
                OrderItem orderItem = orderItems.get(i);
                values.put("color_id", orderItem.getProductId());
                values.put("color", orderItem.getName());
                values.put("color_code", orderItem.getCode());
                values.put("display_in_app", orderItem.getDisplayInApp());
                values.put("populer", orderItem.getPopular());
                values.put("amazon_fd_color_map", orderItem.getAmazonFdColorMap());
                values.put("pictureframe_color_search", orderItem.getPictureframeColorSearch());
                values.put("frame_group_id", orderItem.getFrameGroupId());
                values.put("frame_group_color_id", orderItem.getFrameGroupColorId());
                values.put("ebay_color_map", orderItem.getEbayColorMap());
                database.insertOrThrow("ColorData", null, values);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Builds a fresh ContentValues for each row, unlike the other inserts. Every row gets the same
     * fixed literals for couponCode, extraInfo and cdate, so loadNotifications returns that one
     * coupon code for every notification stored here.
     */
    public void insertNotifications(ArrayList<PriceItem> priceItems) {

        openDatabase();
        // A constraint failure rolls back the whole batch.
        database.beginTransaction();
        try {
            for (int i = 0; i < priceItems.size(); i++) {
                PriceItem priceItem = priceItems.get(i);
                ContentValues values = new ContentValues();

                values.put("title", priceItem.getTitle());
                values.put("push_noti_user_id", priceItem.getUserId());
                values.put("body", priceItem.getMessage());
                values.put("mediaUrl", priceItem.getIcon());
                values.put("bannerImageurl", priceItem.getBannerImageUrl());
                values.put("couponCode", "abc");
                values.put("extraInfo", "info");
                values.put("cdate", "12");
                database.insertOrThrow("NotiData", null, values);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes one cart row in its own transaction. Columns that loadCartItems reads but this method
     * does not set, such as glassName or FrameCode, get their column default, which is NULL unless
     * the schema declares another.
     */
    public void insertCartItem(CartData cartData) {

        openDatabase();
        // A constraint failure, such as an existing id, drops the row silently.
        database.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("id", cartData.getId());
            values.put("quantity", cartData.getQuantity());
            values.put("canvasSnapshotPath", cartData.getCanvasSnapshotPath());
            values.put("price", cartData.getPrice());
            values.put("totalPrice", cartData.getTotalPrice());
            values.put("itemTitle", cartData.getItemTitle());
            values.put("parameterset", cartData.getParameterset());
            values.put("originalItemInfoString", cartData.getOriginalItemInfoString());
            values.put("strDownLoadUrl", cartData.getStrDownLoadUrl());
            values.put("itemTitle", cartData.getItemTitle());
            values.put("topMatName", cartData.getTopMatName());
            values.put("bottomMatName", cartData.getBottomMatName());
            values.put("HardwareName", cartData.getHardwareName());
            database.insertOrThrow("CartItems", null, values);

            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts every OrderDetails as a MatData row in one transaction. loadAllMats reads these rows
     * back in full; loadMatsByCodes, getMatDescription and getMatId read them by code.
     */
    public void insertMats(ArrayList<OrderDetails> matDetails) {
        openDatabase();
        database.beginTransaction();

        try {

            OrderDetails matData;
            for (int i = 0; i < matDetails.size(); i++) {
                matData = matDetails.get(i);

                // These puts go into the shared values field. Each row overwrites the same sixteen
                // keys, and after the call the field still holds the last mat's values.
                values.put("id", matData.getId());
                values.put("code", matData.getCode());
                values.put("desc", matData.getDesc());
                values.put("color", matData.getColor());
                values.put("priceperfoot", matData.getPricePerFoot());
                values.put("costpriceperfoot", matData.getCostPricePerFoot());
                values.put("acid_free", matData.getAcidFree());
                values.put("core_color", matData.getCoreColor());
                values.put("size32x40", matData.getSize32x40());
                values.put("size40x60", matData.getSize40x60());
                values.put("size48x96", matData.getSize48x96());
                values.put("default_top", matData.getDefaultTop());
                values.put("default_bottom", matData.getDefaultBottom());
                values.put("persqrfoot_increment", matData.getPersqrfootIncrement());
                values.put("mat_color_id", matData.getMatColorId());
                values.put("best_seller", matData.getBestSeller());
                database.insertOrThrow("MatData", null, values);
            }


            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } finally {
            database.endTransaction();
        }

    }

    public void ignoreMats(ArrayList<OrderDetails> matDetails) {
    }

    /**
     * Returns one page of frames, most expensive first. Each frame becomes a MouldingDetails built
     * from id, code, name, price per foot, width, lip width and framePrice. An offset past the end
     * gives an empty list, which a caller can treat as the last page.
     */
    public ArrayList<MouldingDetails> loadFramesPage(int offset) {

        // SQLite reads LIMIT a,b as "skip a rows, return at most b". Offset 5 reads LIMIT 5,5 and
        // returns the 6th to 10th most expensive frames.
        openDatabase();
        ArrayList<MouldingDetails> frames;
        MouldingDetails frame_data;
        String framesQuery = "select id,code,name,priceperfoot,width,lip_width,framePrice,costpriceperfoot from FrameData ORDER BY framePrice DESC LIMIT "
                + offset + "," + pageSize;
        // Frames with equal framePrice have no tie-breaker, so SQLite does not promise their
        // order. If that order changes between two page queries, a frame could show on two pages
        // or on none.
        Cursor c = database.rawQuery(framesQuery, null);
        frames = new ArrayList<>();
        frame_data = new MouldingDetails();
        c.moveToFirst();
        frames.clear();
        while (!c.isAfterLast()) {
            String code = c.getString(c.getColumnIndex("code"));

            String id = c.getString(c.getColumnIndex("id"));

            String name = c.getString(c.getColumnIndex("name"));

            String priceperfoot = c.getString(c.getColumnIndex("priceperfoot"));

            String width = c.getString(c.getColumnIndex("width"));

            String lip_width = c.getString(c.getColumnIndex("lip_width"));
            // framePrice goes through getDouble, so a price of 45 comes back as "45.0" and a NULL
            // price as "0.0".
            String frame_price = String.valueOf(c.getDouble(c.getColumnIndex("framePrice")));
            c.moveToNext();

            frame_data = new MouldingDetails(id, code, name, priceperfoot, width, lip_width, frame_price);
            frames.add(frame_data);
        }

        c.close();


        return frames;
    }

    public ArrayList<MouldingDetails> loadFramesPageByPrice(int offset) {

        // The paging is the same as in loadFramesPage, but by ascending framePrice. Offset 10 gives
        // LIMIT 10,5, which is rows 11 to 15.
        openDatabase();
        ArrayList<MouldingDetails> frames;
        MouldingDetails frame_data;
        String framesQuery = "select id,code,name,priceperfoot,width,lip_width,framePrice,costpriceperfoot from FrameData ORDER BY framePrice ASC LIMIT "
                + offset + "," + pageSize;
        // offset and pageSize are ints concatenated into the SQL, so the text can only hold digits
        // and a sign, and no binding is needed.
        Cursor c = database.rawQuery(framesQuery, null);
        frames = new ArrayList<>();
        frame_data = new MouldingDetails();
        c.moveToFirst();
        frames.clear();
        while (!c.isAfterLast()) {
            String code = c.getString(c.getColumnIndex("code"));

            String id = c.getString(c.getColumnIndex("id"));

            String name = c.getString(c.getColumnIndex("name"));

            String priceperfoot = c.getString(c.getColumnIndex("priceperfoot"));

            String costpriceperfoot = c.getString(c.getColumnIndex("costpriceperfoot"));

            String width = c.getString(c.getColumnIndex("width"));

            String lip_width = c.getString(c.getColumnIndex("lip_width"));
            String frame_price = String.valueOf(c.getDouble(c.getColumnIndex("framePrice")));
            c.moveToNext();

            frame_data = new MouldingDetails(id, code, name, priceperfoot, width, lip_width, frame_price);
            frames.add(frame_data);
        }

        c.close();


        return frames;
    }

    /**
     * The second LIMIT value is a row count, not an end position. For example, start 10 and end 20
     * give LIMIT 10,20, which returns rows 11 to 30 in best_seller order.
     */
    public ArrayList<MouldingDetails> loadBestSellerFramesRange(int start, int end) {

        openDatabase();
        ArrayList<MouldingDetails> frames;
        MouldingDetails frame_data;
        String framesQuery = "select id,code,name,priceperfoot,width,lip_width,framePrice from FrameData ORDER BY best_seller DESC LIMIT "
                + start + "," + end;
        Cursor c = database.rawQuery(framesQuery, null);
        frames = new ArrayList<>();
        frame_data = new MouldingDetails();
        c.moveToFirst();
        frames.clear();
        while (!c.isAfterLast()) {
            String code = c.getString(c.getColumnIndex("code"));

            String id = c.getString(c.getColumnIndex("id"));

            String name = c.getString(c.getColumnIndex("name"));

            String priceperfoot = c.getString(c.getColumnIndex("priceperfoot"));

            String width = c.getString(c.getColumnIndex("width"));

            String lip_width = c.getString(c.getColumnIndex("lip_width"));
            String frame_price = String.valueOf(c.getDouble(c.getColumnIndex("framePrice")));
            c.moveToNext();

            frame_data = new MouldingDetails(id, code, name, priceperfoot, width, lip_width, frame_price);
            frames.add(frame_data);
        }

        c.close();


        return frames;
    }

    /**
     * Returns up to count frames, cheapest first. SQLite treats a negative LIMIT as no limit, so
     * count -1 returns every frame, while count 0 returns an empty list.
     */
    public ArrayList<MouldingDetails> loadCheapestFrames(int count) {

        openDatabase();
        ArrayList<MouldingDetails> frames;
        MouldingDetails frame_data;
        String framesQuery = "select id,code,name,priceperfoot,costpriceperfoot,width,lip_width,framePrice from FrameData ORDER BY framePrice ASC LIMIT "
                + count;
        Cursor c = database.rawQuery(framesQuery, null);
        frames = new ArrayList<>();
        frame_data = new MouldingDetails();
        c.moveToFirst();
        frames.clear();
        while (!c.isAfterLast()) {
            String code = c.getString(c.getColumnIndex("code"));

            String id = c.getString(c.getColumnIndex("id"));

            String name = c.getString(c.getColumnIndex("name"));

            String priceperfoot = c.getString(c.getColumnIndex("priceperfoot"));

            String costpriceperfoot = c.getString(c.getColumnIndex("costpriceperfoot"));

            String width = c.getString(c.getColumnIndex("width"));

            String lip_width = c.getString(c.getColumnIndex("lip_width"));
            String frame_price = String.valueOf(c.getDouble(c.getColumnIndex("framePrice")));
            c.moveToNext();

            frame_data = new MouldingDetails(id, code, name, priceperfoot, width, lip_width, frame_price);
            frames.add(frame_data);
        }

        c.close();


        return frames;
    }

    /**
     * Orders by best_seller descending. SQLite ranks NULL below every other value, so frames with
     * a NULL best_seller come last here.
     */
    public ArrayList<MouldingDetails> loadBestSellerFrames(int count) {

        openDatabase();
        ArrayList<MouldingDetails> frames;
        MouldingDetails frame_data;
        String framesQuery = "select id,code,name,priceperfoot,width,lip_width,framePrice from FrameData ORDER BY best_seller DESC LIMIT "
                + count;
        Cursor c = database.rawQuery(framesQuery, null);
        frames = new ArrayList<>();
        frame_data = new MouldingDetails();
        c.moveToFirst();
        frames.clear();
        while (!c.isAfterLast()) {
            String code = c.getString(c.getColumnIndex("code"));

            String id = c.getString(c.getColumnIndex("id"));

            String name = c.getString(c.getColumnIndex("name"));

            String priceperfoot = c.getString(c.getColumnIndex("priceperfoot"));

            String width = c.getString(c.getColumnIndex("width"));

            String lip_width = c.getString(c.getColumnIndex("lip_width"));
            String frame_price = String.valueOf(c.getDouble(c.getColumnIndex("framePrice")));
            c.moveToNext();

            frame_data = new MouldingDetails(id, code, name, priceperfoot, width, lip_width, frame_price);
            frames.add(frame_data);
        }

        c.close();


        return frames;
    }

    /**
     * Sorts the same way as loadFramesPage, so count 5 returns the same rows as loadFramesPage(0),
     * apart from the order of ties.
     */
    public ArrayList<MouldingDetails> loadMostExpensiveFrames(int count) {

        openDatabase();
        ArrayList<MouldingDetails> frames;
        MouldingDetails frame_data;
        String framesQuery = "select id,code,name,priceperfoot,width,lip_width,framePrice,costpriceperfoot from FrameData ORDER BY framePrice DESC LIMIT "
                + count;
        Cursor c = database.rawQuery(framesQuery, null);
        frames = new ArrayList<>();
        frame_data = new MouldingDetails();
        c.moveToFirst();
        frames.clear();
        while (!c.isAfterLast()) {
            String code = c.getString(c.getColumnIndex("code"));

            String id = c.getString(c.getColumnIndex("id"));

            String name = c.getString(c.getColumnIndex("name"));

            String priceperfoot = c.getString(c.getColumnIndex("priceperfoot"));

            String width = c.getString(c.getColumnIndex("width"));

            String lip_width = c.getString(c.getColumnIndex("lip_width"));
            String frame_price = String.valueOf(c.getDouble(c.getColumnIndex("framePrice")));
            c.moveToNext();

            frame_data = new MouldingDetails(id, code, name, priceperfoot, width, lip_width, frame_price);
            frames.add(frame_data);
        }

        c.close();


        return frames;
    }

    /**
     * Loads every FrameData row in scan order with the same seven fields as the other frame
     * loaders. The whole list is built in memory before it is returned.
     */
    public ArrayList<MouldingDetails> loadAllFrames() {

        openDatabase();
        ArrayList<MouldingDetails> frames;
        MouldingDetails frame_data;
        String framesQuery = "select id,code,name,priceperfoot,width,lip_width,framePrice from FrameData";
        Cursor c = database.rawQuery(framesQuery, null);
        frames = new ArrayList<>();
        frame_data = new MouldingDetails();
        c.moveToFirst();
        frames.clear();
        while (!c.isAfterLast()) {
            String code = c.getString(c.getColumnIndex("code"));

            String id = c.getString(c.getColumnIndex("id"));

            String name = c.getString(c.getColumnIndex("name"));

            String priceperfoot = c.getString(c.getColumnIndex("priceperfoot"));

            String width = c.getString(c.getColumnIndex("width"));

            String lip_width = c.getString(c.getColumnIndex("lip_width"));
            String frame_price = String.valueOf(c.getDouble(c.getColumnIndex("framePrice")));
            c.moveToNext();

            frame_data = new MouldingDetails(id, code, name, priceperfoot, width, lip_width, frame_price);
            frames.add(frame_data);
        }

        c.close();


        return frames;
    }

    /**
     * Runs one query per id and appends results in the order of the ids, not table order. An id
     * with no row adds nothing, and a repeated id adds its frame again. Elements of the raw list
     * are bound through String.valueOf, so an Integer 12 is bound as "12".
     */
    public ArrayList<MouldingDetails> loadFramesByIds(ArrayList frameids) {

        openDatabase();
        ArrayList<MouldingDetails> frames;
        MouldingDetails frame_data;
        frames = new ArrayList<>();
        for (int i = 0; i < frameids.size(); i++) {

            String framesQuery = "select id,code,name,priceperfoot,width,lip_width,framePrice,costpriceperfoot from FrameData WHERE id=?";
            // Each iteration opens its own cursor and closes it before the next id, so at most one
            // cursor is open at a time.
            Cursor c = database.rawQuery(framesQuery, new String[]{String.valueOf(frameids.get(i))});

            c.moveToFirst();

            while (!c.isAfterLast()) {
                String code = c.getString(c.getColumnIndex("code"));

                String id = c.getString(c.getColumnIndex("id"));

                String name = c.getString(c.getColumnIndex("name"));

                String priceperfoot = c.getString(c.getColumnIndex("priceperfoot"));

                String width = c.getString(c.getColumnIndex("width"));

                String lip_width = c.getString(c.getColumnIndex("lip_width"));
                String frame_price = String.valueOf(c.getDouble(c.getColumnIndex("framePrice")));
                System.out.println("getframecolorfilter  " + name);
                c.moveToNext();

                frame_data = new MouldingDetails(id, code, name, priceperfoot, width, lip_width, frame_price);
                frames.add(frame_data);

            }


            c.close();

        }
        return frames;
    }

    /**
     * Binds the same color id to all three placeholders, so a frame matches when any of color1,
     * color2 or color3 equals it. A frame appears once even when two of its slots match.
     */
    public ArrayList<MouldingDetails> loadFramesByColor(String colorId) {

        openDatabase();
        ArrayList<MouldingDetails> frames;
        MouldingDetails frame_data;
        String framesQuery = "select id,code,name,priceperfoot,width,lip_width,framePrice from FrameData  where color1 = ? OR color2=? OR color3=?; ";
        String colorArg = String.valueOf(colorId);
        Cursor c = database.rawQuery(framesQuery, new String[]{colorArg, colorArg, colorArg});
        frames = new ArrayList<>();
        frame_data = new MouldingDetails();
        c.moveToFirst();
        frames.clear();
        while (!c.isAfterLast()) {
            String code = c.getString(c.getColumnIndex("code"));

            String id = c.getString(c.getColumnIndex("id"));

            String name = c.getString(c.getColumnIndex("name"));

            String priceperfoot = c.getString(c.getColumnIndex("priceperfoot"));

            String width = c.getString(c.getColumnIndex("width"));

            String lip_width = c.getString(c.getColumnIndex("lip_width"));
            String frame_price = String.valueOf(c.getDouble(c.getColumnIndex("framePrice")));
            c.moveToNext();

            frame_data = new MouldingDetails(id, code, name, priceperfoot, width, lip_width, frame_price);
            frames.add(frame_data);
        }

        c.close();


        return frames;
    }

    /**
     * Written by loadTopFrames for each row. After that call it holds the code of the last frame
     * returned, or keeps its earlier value when no row came back.
     */
    String frameCode;

    /**
     * Returns the codes of up to five frames, each wrapped in a Placeholder. Frames are ranked by
     * best_seller descending, then by color1, color2 and color3 ascending.
     */
    public ArrayList<Placeholder> loadTopFrames() {

        openDatabase();
        ArrayList<Placeholder> codes;
        // In SQL a comparison with NULL is never true. Frames whose floater or filename is NULL
        // are therefore left out too, along with floaters marked '1' and frames with an empty
        // filename.
        String codeQuery = "select * from FrameData where floater != '1' AND filename!='' ORDER BY best_seller DESC , color1, color2, color3 ASC LIMIT 5";
        Cursor cursor = database.rawQuery(codeQuery, null);
        codes = new ArrayList<>();

        cursor.moveToFirst();
        codes.clear();
        while (!cursor.isAfterLast()) {
            Placeholder codeData = new Placeholder();
            frameCode = cursor.getString(cursor.getColumnIndex("code"));

            cursor.moveToNext();

            codeData = new Placeholder(frameCode);
            codes.add(codeData);
        }

        cursor.close();


        return codes;
    }

    public ArrayList<MouldingDetails> loadFramesWithColorOne() {

        // Maps rows the same way as loadFramesByColor. Here the color value is written into the
        // SQL text instead of being bound.
        ArrayList<MouldingDetails> frames;
        MouldingDetails frame_data;
        String framesQuery = "select id,code,name,priceperfoot,width,lip_width,framePrice from FrameData  where color1 = \"1\" OR color2=\"1\" OR color3=\"1\";";
        // The query matches color id 1 in any of the three slots.
        openDatabase();
        Cursor c = database.rawQuery(framesQuery, null);
        frames = new ArrayList<>();
        frame_data = new MouldingDetails();
        c.moveToFirst();
        frames.clear();
        while (!c.isAfterLast()) {
            String code = c.getString(c.getColumnIndex("code"));

            String id = c.getString(c.getColumnIndex("id"));

            String name = c.getString(c.getColumnIndex("name"));

            String priceperfoot = c.getString(c.getColumnIndex("priceperfoot"));

            String width = c.getString(c.getColumnIndex("width"));

            String lip_width = c.getString(c.getColumnIndex("lip_width"));
            String frame_price = String.valueOf(c.getDouble(c.getColumnIndex("framePrice")));
            c.moveToNext();

            frame_data = new MouldingDetails(id, code, name, priceperfoot, width, lip_width, frame_price);
            frames.add(frame_data);
        }

        c.close();


        return frames;
    }

    /**
     * Runs one MatData query per code and appends matches in the order of the codes. A code with
     * no row adds nothing; a code shared by several rows adds all of them. Each row is read into
     * the instance fields declared below and then passed to OrderDetails, so after the call those
     * fields hold the last mat read.
     */
    public ArrayList<OrderDetails> loadMatsByCodes(ArrayList matCodes) {

        openDatabase();
        ArrayList<OrderDetails> matsList = new ArrayList<>();

        for (int i = 0; i < matCodes.size(); i++) {

            String mathQuery = "select * from MatData WHERE code=?";
            Cursor c = database.rawQuery(mathQuery, new String[]{String.valueOf(matCodes.get(i))});
            c.moveToFirst();
            while (!c.isAfterLast()) {
                matId = c.getString(c.getColumnIndex("id"));
                matCode = c.getString(c.getColumnIndex("code"));
                desc = c.getString(c.getColumnIndex("desc"));
                color = c.getString(c.getColumnIndex("color"));
                pricePerFoot = c.getString(c.getColumnIndex("priceperfoot"));
                costPricePerFoot = c.getString(c.getColumnIndex("costpriceperfoot"));
                acidFree = c.getString(c.getColumnIndex("acid_free"));
                coreColor = c.getString(c.getColumnIndex("core_color"));
                size32x40 = c.getString(c.getColumnIndex("size32x40"));
                size40x60 = c.getString(c.getColumnIndex("size40x60"));
                size48x96 = c.getString(c.getColumnIndex("size48x96"));
                defaultTop = c.getString(c.getColumnIndex("default_top"));
                defaultBottom = c.getString(c.getColumnIndex("default_bottom"));
                persqrfootIncrement = c.getString(c.getColumnIndex("persqrfoot_increment"));
                matColorId = c.getString(c.getColumnIndex("mat_color_id"));
                bestSeller = c.getString(c.getColumnIndex("best_seller"));
                c.moveToNext();
                // The constructor order differs from the column order: pricePerFoot and
                // costPricePerFoot come before desc and color. matPlaceholder sits in the twelfth
                // position and is not assigned anywhere in this class.
                OrderDetails matData = new OrderDetails(matId, matCode, pricePerFoot, costPricePerFoot, desc, color,
                        acidFree, coreColor, size32x40, size40x60, size48x96, matPlaceholder, defaultTop, defaultBottom, persqrfootIncrement,
                        matColorId, bestSeller);
                matsList.add(matData);
            }
            c.close();

        }

        return matsList;
    }

    /**
     * Per-row values shared by loadMatsByCodes and loadAllMats. getMatId also writes matId and
     * getMatDescription writes color. Because they live on the singleton, each of these methods
     * overwrites what another left here.
     */
    String matId, matCode, pricePerFoot, costPricePerFoot, desc, color, acidFree, coreColor, size32x40,
            size40x60, size48x96, matPlaceholder, defaultTop, defaultBottom, persqrfootIncrement, matColorId, bestSeller;

    /**
     * Reads every MatData row in scan order, using the same fields and OrderDetails argument order
     * as loadMatsByCodes.
     */
    public ArrayList<OrderDetails> loadAllMats() {

        openDatabase();
        ArrayList<OrderDetails> matsList;
        OrderDetails currentMat;
        String matsQuery = "select * from MatData";
        Cursor c = database.rawQuery(matsQuery, null);
        matsList = new ArrayList<>();
        c.moveToFirst();
        matsList.clear();
        while (!c.isAfterLast()) {
            matId = c.getString(c.getColumnIndex("id"));
            matCode = c.getString(c.getColumnIndex("code"));
            desc = c.getString(c.getColumnIndex("desc"));
            color = c.getString(c.getColumnIndex("color"));
            pricePerFoot = c.getString(c.getColumnIndex("priceperfoot"));
            costPricePerFoot = c.getString(c.getColumnIndex("costpriceperfoot"));
            acidFree = c.getString(c.getColumnIndex("acid_free"));
            coreColor = c.getString(c.getColumnIndex("core_color"));
            size32x40 = c.getString(c.getColumnIndex("size32x40"));
            size40x60 = c.getString(c.getColumnIndex("size40x60"));
            size48x96 = c.getString(c.getColumnIndex("size48x96"));
            defaultTop = c.getString(c.getColumnIndex("default_top"));
            defaultBottom = c.getString(c.getColumnIndex("default_bottom"));
            persqrfootIncrement = c.getString(c.getColumnIndex("persqrfoot_increment"));
            matColorId = c.getString(c.getColumnIndex("mat_color_id"));
            bestSeller = c.getString(c.getColumnIndex("best_seller"));
            c.moveToNext();
            currentMat = new OrderDetails(matId, matCode, pricePerFoot, costPricePerFoot, desc, color,
                    acidFree, coreColor, size32x40, size40x60, size48x96, matPlaceholder, defaultTop, defaultBottom, persqrfootIncrement,
                    matColorId, bestSeller);
            matsList.add(currentMat);
        }

        c.close();


        return matsList;


    }

    public ArrayList<MouldingDetails> loadFramesColor46() {

        // Returns the same rows as loadFramesByColor("46"); the value is part of the SQL text
        // instead of a bound argument.
        ArrayList<MouldingDetails> frames;
        MouldingDetails frame_data;
        String framesQuery = "select id,code,name,priceperfoot,width,lip_width,framePrice from FrameData  where color1 = \"46\" OR color2=\"46\" OR color3=\"46\"; ";
        // It matches color id 46 in any of the three slots.
        openDatabase();
        Cursor c = database.rawQuery(framesQuery, null);
        frames = new ArrayList<>();
        frame_data = new MouldingDetails();
        c.moveToFirst();
        frames.clear();
        while (!c.isAfterLast()) {
            String code = c.getString(c.getColumnIndex("code"));

            String id = c.getString(c.getColumnIndex("id"));

            String name = c.getString(c.getColumnIndex("name"));

            String priceperfoot = c.getString(c.getColumnIndex("priceperfoot"));

            String width = c.getString(c.getColumnIndex("width"));

            String lip_width = c.getString(c.getColumnIndex("lip_width"));
            String frame_price = String.valueOf(c.getDouble(c.getColumnIndex("framePrice")));
            c.moveToNext();

            frame_data = new MouldingDetails(id, code, name, priceperfoot, width, lip_width, frame_price);
            frames.add(frame_data);
        }

        c.close();


        return frames;
    }

    /**
     * Sets quantity on the cart row with this id. Putting id as well writes the same value back,
     * so the row keeps its key.
     */
    public boolean updateCartQuantity(String id,String quantity)
    {
        ContentValues values = new ContentValues();
        values.put("id",id);
        values.put("quantity",quantity);
        // It returns true whether or not a row with this id exists, because the update count is
        // not checked.
        openDatabase();
        database.update("CartItems",values,"id = ?",new String[]{ id  });
        return true;
    }

    /**
     * Returns every glass of the given type across all categories; each category loader above
     * returns one slice of this list. Rows are mapped to GlassDetails exactly as in those loaders.
     */
    public ArrayList<GlassDetails> loadGlassesOfType(String code) {

        ArrayList<GlassDetails> regularGlasses;
        GlassDetails itemData;


        String glassesQuery = "select name,rating,priceperfoot,text_description,image,max_size1,max_size2,id,category from GlassData where type = ?";
        openDatabase();


        Cursor c = database.rawQuery(glassesQuery, new String[]{String.valueOf(code)});
        regularGlasses = new ArrayList<>();
        itemData = new GlassDetails();
        c.moveToFirst();
        regularGlasses.clear();
        while (!c.isAfterLast()) {
            String glass_rating = c.getString(c.getColumnIndex("rating"));
            String glass_name = c.getString(c.getColumnIndex("name"));
            String price_per_foot = c.getString(c.getColumnIndex("priceperfoot"));
            String description = c.getString(c.getColumnIndex("text_description"));
            String image_path = c.getString(c.getColumnIndex("image"));
            String glass_maxsize1 = c.getString(c.getColumnIndex("max_size1"));
            String glass_maxsize2 = c.getString(c.getColumnIndex("max_size2"));
            String glass_id = c.getString(c.getColumnIndex("id"));
            c.moveToNext();
            itemData = new GlassDetails(glass_name, price_per_foot,
                    description, image_path, glass_maxsize1, glass_maxsize2, glass_id, glass_rating);
            regularGlasses.add(itemData);
        }

        c.close();


        return regularGlasses;
    }

    /**
     * Filters and maps rows as loadGlassesOfType does. It selects type where that method selects
     * category, and neither column goes into GlassDetails, so both return the same list for the
     * same code.
     */
    public ArrayList<GlassDetails> loadGlassesOfTypeOnly(String code) {

        ArrayList<GlassDetails> regularGlasses;
        GlassDetails itemData;
        String glassesQuery = "select name,rating,priceperfoot,text_description,image,max_size1,max_size2,id,type from GlassData where type = ?";
        openDatabase();
        Cursor c = database.rawQuery(glassesQuery, new String[]{String.valueOf(code)});
        regularGlasses = new ArrayList<>();
        c.moveToFirst();
        regularGlasses.clear();
        while (!c.isAfterLast()) {
            String glass_rating = c.getString(c.getColumnIndex("rating"));
            String glass_name = c.getString(c.getColumnIndex("name"));
            String price_per_foot = c.getString(c.getColumnIndex("priceperfoot"));
            String description = c.getString(c.getColumnIndex("text_description"));
            String image_path = c.getString(c.getColumnIndex("image"));
            String glass_maxsize1 = c.getString(c.getColumnIndex("max_size1"));
            String glass_maxsize2 = c.getString(c.getColumnIndex("max_size2"));
            String glass_id = c.getString(c.getColumnIndex("id"));
            c.moveToNext();
            itemData = new GlassDetails(glass_name, price_per_foot,
                    description, image_path, glass_maxsize1, glass_maxsize2, glass_id, glass_rating);
            regularGlasses.add(itemData);
        }

        c.close();


        return regularGlasses;
    }

    /**
     * Looks up at most one framer_masks row whose mask_name is "Letter " followed by the argument.
     * For example, "B" searches for "Letter B".
     */
    public void queryLetterMask(String letter) {
        openDatabase();
        Cursor c = database.rawQuery("select mask_id from framer_masks where mask_name = ? LIMIT 1",
                new String[]{"Letter " + letter});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            c.getString(c.getColumnIndex("mask_id"));
            c.moveToNext();
        }
        c.close();
    }

    /**
     * GROUP BY on the only selected column returns each distinct openings value once, sorted
     * ascending. A value stored on ten rows appears once in the list.
     */
    public ArrayList<String> loadOpeningNames() {
        openDatabase();
        ArrayList<String> openingNames;

        String openingQuery = "select openings from MultiOpeningData GROUP BY openings ORDER BY openings ASC";
        Cursor c = database.rawQuery(openingQuery, null);
        openingNames = new ArrayList<>();
        c.moveToFirst();
        openingNames.clear();
        while (!c.isAfterLast()) {

            String openingName = c.getString(c.getColumnIndex("openings"));
            c.moveToNext();
            openingNames.add(openingName);
        }

        c.close();


        return openingNames;
    }

    /**
     * Runs the same query as loadOpeningNames but wraps each distinct opening in an
     * OpeningChoice2, with only the opening set.
     */
    public ArrayList<OpeningChoice2> loadOpeningItems() {
        openDatabase();
        ArrayList<OpeningChoice2> openingItems;
        OpeningChoice2 itemData;

        String query = "select openings from MultiOpeningData GROUP BY openings ORDER BY openings ASC";
        Cursor c = database.rawQuery(query, null);
        openingItems = new ArrayList<>();
        c.moveToFirst();
        openingItems.clear();
        while (!c.isAfterLast()) {

            itemData = new OpeningChoice2();
            itemData.setOpening(c.getString(c.getColumnIndex("openings")));
            c.moveToNext();
            openingItems.add(itemData);
        }

        c.close();


        return openingItems;
    }

    /**
     * Returns one entry per distinct mat_number for the opening. openings_size and thumb_path are
     * bare columns under GROUP BY, so SQLite takes them from one row of each group without
     * promising which one. Rows that differ only in those columns collapse to a single entry.
     */
    public ArrayList<OpeningChoice2> loadOpeningMatNumbersChoices(String openingName) {

        openDatabase();
        ArrayList<OpeningChoice2> openingItems;
        OpeningChoice2 itemData;

        String query = "select openings,openings_size,thumb_path,mat_number from MultiOpeningData where openings =? GROUP BY mat_number ";
        Cursor c = database.rawQuery(query, new String[]{String.valueOf(openingName)});
        openingItems = new ArrayList<>();
        c.moveToFirst();
        openingItems.clear();
        while (!c.isAfterLast()) {

            itemData = new OpeningChoice2();
            itemData.setOpening(c.getString(c.getColumnIndex("openings")));
            itemData.setOpeningSize(c.getString(c.getColumnIndex("openings_size")));
            itemData.setThumbPath(c.getString(c.getColumnIndex("thumb_path")));
            itemData.setMatNumber(c.getString(c.getColumnIndex("mat_number")));
            c.moveToNext();
            openingItems.add(itemData);
        }

        c.close();


        return openingItems;
    }

    /**
     * Returns every row for this opening and mat number, each with its opening size, thumbnail
     * path and mat code.
     */
    public ArrayList<OpeningChoice2> loadOpeningMats(String openingName, String matNumber) {

        openDatabase();
        ArrayList<OpeningChoice2> openingItems;
        OpeningChoice2 itemData;

        String query = "select openings,openings_size,thumb_path,mat_code from MultiOpeningData where mat_number = ? and openings = ?";
        // The bound arguments follow the placeholder order in the SQL: mat_number first, openings
        // second. That is the reverse of the parameter order, and swapping them would compare each
        // value against the wrong column.
        Cursor c = database.rawQuery(query, new String[]{String.valueOf(matNumber), String.valueOf(openingName)});
        openingItems = new ArrayList<>();
        c.moveToFirst();
        openingItems.clear();
        while (!c.isAfterLast()) {

            itemData = new OpeningChoice2();
            itemData.setOpening(c.getString(c.getColumnIndex("openings")));
            itemData.setOpeningSize(c.getString(c.getColumnIndex("openings_size")));
            itemData.setThumbPath(c.getString(c.getColumnIndex("thumb_path")));
            itemData.setMatCode(c.getString(c.getColumnIndex("mat_code")));
            c.moveToNext();
            openingItems.add(itemData);
        }

        c.close();


        return openingItems;
    }

    /**
     * Puts each row into a FrameOrder through the setters that pair with the getters
     * insertMultiOpenings reads: openings_size into setTaxRate, mat_code into setOrderId and
     * mat_number into setDiscount. No other FrameOrder field is set here.
     */
    public ArrayList<FrameOrder> loadOpeningMatNumbers(String openingName) {

        ArrayList<FrameOrder> openingItems;
        FrameOrder itemData;

        // There is no GROUP BY here, so every row for the opening is returned.
        openDatabase();
        String query = "select openings_size,mat_code,mat_number from MultiOpeningData where openings = ?";
        Cursor c = database.rawQuery(query, new String[]{String.valueOf(openingName)});
        openingItems = new ArrayList<>();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            itemData = new FrameOrder();
            String openingSize = c.getString(c.getColumnIndex("openings_size"));
            String MatCode = c.getString(c.getColumnIndex("mat_code"));
            String MatNumber = c.getString(c.getColumnIndex("mat_number"));
            itemData.setTaxRate(openingSize);
            itemData.setOrderId(MatCode);
            itemData.setDiscount(MatNumber);
            c.moveToNext();
            openingItems.add(itemData);
        }

        c.close();


        return openingItems;
    }

    /**
     * An empty code returns "" without a query. The emptiness test calls a method on the code, so
     * a null code throws NullPointerException. The table is written Matdata here and MatData
     * elsewhere; SQLite table names ignore case, so both name one table.
     */
    public String getMatDescription(String code) {
        openDatabase();
        String matQuery = "";
        if (!code.equalsIgnoreCase("")) {
            matQuery = "Select desc from Matdata where code = ?";

            Cursor cursor = database.rawQuery(matQuery, new String[]{code});
            cursor.moveToFirst();
            // With no matching row the read throws; the description is then "". The result is
            // also left in the color field.
            try {
                color = cursor.getString(cursor.getColumnIndex("desc"));
            } catch (Exception e) {
                e.printStackTrace();
                color = "";
            }

            cursor.close();
            return color;
        }
        return "";
    }

    /**
     * Same shape as getMatDescription, except that the database is opened only for a non-empty
     * code. The id is left in the matId field that the mat loaders also write.
     */
    public String getMatId(String code) {
        if (!code.equalsIgnoreCase("")) {
            openDatabase();
            String matQuery = "";

            matQuery = "Select id from Matdata where code = ?";

            Cursor cursor = database.rawQuery(matQuery, new String[]{code});
            cursor.moveToFirst();
            // With no matching row the read throws. The exception is printed and the method
            // returns "".
            try {
                matId = cursor.getString(cursor.getColumnIndex("id"));
            } catch (Exception e) {
                e.printStackTrace();
                matId = "";
            }
            cursor.close();
            return matId;
        }
        return "";
    }

    /**
     * The loop visits every frame with this code and keeps the last maxSize read, so with
     * duplicate codes the result follows row order. With no match it returns "". The parameter
     * hides the frameCode field, which this method does not touch.
     */
    public String getMaxSize(String frameCode) {
        openDatabase();
        String matQuery = "";

        matQuery = "select maxSize from FrameData where code = ?";
        Cursor cursor = database.rawQuery(matQuery, new String[]{String.valueOf(frameCode)});
        String maxSizeData = "";
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            maxSizeData = cursor.getString(cursor.getColumnIndex("maxSize"));
            System.out.println("r= " + frameCode);
            cursor.moveToNext();
        }
        cursor.close();
        return maxSizeData;
    }

    /**
     * Reads every cart row, but only twelve values reach CartData, in the constructor order shown:
     * totalPrice first, then download url, parameter set, original info string, id, quantity,
     * snapshot path, price, the two mat names, glass name and hardware name. Every named column
     * must exist in CartItems, because getColumnIndex returns -1 for an unknown name and the read
     * then fails.
     */
    public ArrayList<CartData> loadCartItems() {

        openDatabase();
        ArrayList<CartData> cartData;
        String query = "select * from CartItems";
        Cursor c = database.rawQuery(query, null);
        cartData = new ArrayList<>();
        c.moveToFirst();
        cartData.clear();
        while (!c.isAfterLast()) {

            String itemId = c.getString(c.getColumnIndex("id"));
            String itemQty = c.getString(c.getColumnIndex("quantity"));
            String itemDir = c.getString(c.getColumnIndex("canvasSnapshotPath"));
            String itemPrice = c.getString(c.getColumnIndex("price"));
            String totalPrice = c.getString(c.getColumnIndex("totalPrice"));
            String parameterSet = c.getString(c.getColumnIndex("parameterset"));
            String originalString = c.getString(c.getColumnIndex("originalItemInfoString"));
            String frameSize = c.getString(c.getColumnIndex("frameSize"));
            String imageSize = c.getString(c.getColumnIndex("imageSize"));
            String strDownloadUrl = c.getString(c.getColumnIndex("strDownLoadUrl"));
            String itemTitle = c.getString(c.getColumnIndex("itemTitle"));
            String topMatName = c.getString(c.getColumnIndex("topMatName"));
            String bottomMatName = c.getString(c.getColumnIndex("bottomMatName"));
            String glassName = c.getString(c.getColumnIndex("glassName"));
            String hardwareName = c.getString(c.getColumnIndex("HardwareName"));
            String frameCode = c.getString(c.getColumnIndex("FrameCode"));
            String frameWidth = c.getString(c.getColumnIndex("FrameWidth"));
            String frameName = c.getString(c.getColumnIndex("frameName"));
            String openingWidth = c.getString(c.getColumnIndex("openingWidth"));
            String openingHeight = c.getString(c.getColumnIndex("openingHeight"));
            String lintThick = c.getString(c.getColumnIndex("lineThick"));
            c.moveToNext();

            CartData cartCount = new CartData(totalPrice, strDownloadUrl, parameterSet, originalString, itemId, itemQty, itemDir, itemPrice, topMatName, bottomMatName, glassName, hardwareName);
            cartData.add(cartCount);
        }

        c.close();


        return cartData;

    }

    /**
     * Picks the row with the largest id. On an empty table MAX gives NULL, id = NULL is never
     * true, and the list is empty. If ids are stored as text, MAX compares them as strings, so "9"
     * is larger than "10".
     */
    public ArrayList<CartData> loadLatestCartItem() {

        openDatabase();
        ArrayList<CartData> cartData;
        String query = "select * from CartItems WHERE id = (SELECT MAX(id)  FROM CartItems)";
        Cursor c = database.rawQuery(query, null);
        cartData = new ArrayList<>();
        c.moveToFirst();
        cartData.clear();
        while (!c.isAfterLast()) {

            String itemId = c.getString(c.getColumnIndex("id"));
            String itemDir = c.getString(c.getColumnIndex("imagePath"));
            String itemQty = c.getString(c.getColumnIndex("quantity"));
            String itemDir2 = c.getString(c.getColumnIndex("canvasSnapshotPath"));
            String itemPrice = c.getString(c.getColumnIndex("price"));
            String totalPrice = c.getString(c.getColumnIndex("totalPrice"));
            String parameterSet = c.getString(c.getColumnIndex("parameterset"));
            String originalString = c.getString(c.getColumnIndex("originalItemInfoString"));
            String frameSize = c.getString(c.getColumnIndex("frameSize"));
            String imageSize = c.getString(c.getColumnIndex("imageSize"));
            String strDownloadUrl = c.getString(c.getColumnIndex("strDownLoadUrl"));
            String itemTitle = c.getString(c.getColumnIndex("itemTitle"));
            String topMatName = c.getString(c.getColumnIndex("topMatName"));
            String bottomMatName = c.getString(c.getColumnIndex("bottomMatName"));
            String glassName = c.getString(c.getColumnIndex("glassName"));
            String hardwareName = c.getString(c.getColumnIndex("HardwareName"));
            String frameCode = c.getString(c.getColumnIndex("FrameCode"));
            String frameWidth = c.getString(c.getColumnIndex("FrameWidth"));
            String frameName = c.getString(c.getColumnIndex("frameName"));
            String openingWidth = c.getString(c.getColumnIndex("openingWidth"));
            String openingHeight = c.getString(c.getColumnIndex("openingHeight"));
            String lintThick = c.getString(c.getColumnIndex("lineThick"));
            c.moveToNext();

            // CartData gets canvasSnapshotPath as its path. The imagePath value read above is not
            // passed on, but that column still has to exist for the read to succeed.
            CartData cartCount = new CartData(totalPrice, strDownloadUrl, parameterSet, originalString, itemId, itemQty, itemDir2, itemPrice, topMatName, bottomMatName, glassName, hardwareName);
            cartData.add(cartCount);
        }

        c.close();


        return cartData;

    }

    /**
     * Deletes by bound id through execSQL, which reports no row count. An unknown id changes
     * nothing.
     */
    public void deleteCartItem(String cartId) {
        openDatabase();
        String countQuery = "delete from CartItems where id=?";
        database.execSQL(countQuery, new Object[]{String.valueOf(cartId)});
    }


    /**
     * Removes every cart row in one statement, with no transaction of its own.
     */
    public void clearCart() {
        openDatabase();
        String countQuery = "delete from CartItems";
        database.execSQL(countQuery);
    }

    /**
     * An empty user string is treated as the guest user and queries rows stored with
     * push_noti_user_id 'guest'; any other value is bound as given. A null user throws
     * NullPointerException at the emptiness check.
     */
    public ArrayList<PriceItem> loadNotifications(String user) {

        openDatabase();
        Cursor c;


        if (user.equalsIgnoreCase("")) {
            String countQuery = "select * from NotiData where push_noti_user_id = 'guest'";

            c = database.rawQuery(countQuery, null);
        } else {
            String countQuery = "select * from NotiData where push_noti_user_id = ?";

            c = database.rawQuery(countQuery, new String[]{user});

        }
        ArrayList<PriceItem> notifications;

        notifications = new ArrayList<>();

        c.moveToFirst();
        notifications.clear();
        while (!c.isAfterLast()) {
            int noti_id = c.getInt(c.getColumnIndex("id"));
            String title = c.getString(c.getColumnIndex("title"));
            String user_id = c.getString(c.getColumnIndex("push_noti_user_id"));
            String body = c.getString(c.getColumnIndex("body"));
            String mediaUrl = c.getString(c.getColumnIndex("mediaUrl"));
            String couponCode = c.getString(c.getColumnIndex("couponCode"));
            String bannerImageUrl = c.getString(c.getColumnIndex("bannerImageurl"));

            c.moveToNext();

            // The PriceItem constructor takes the user id last, after the banner url, which
            // differs from the order the columns were read.
            PriceItem noti = new PriceItem(noti_id, title, body, mediaUrl, couponCode, bannerImageUrl, user_id);
            notifications.add(noti);
        }

        c.close();


        return notifications;

    }

    /**
     * Removes the NotiData row with this numeric id, the value loadNotifications puts into each
     * PriceItem. An id with no row deletes nothing.
     */
    public void deleteNotification(int id) {
        openDatabase();
        database.delete("NotiData", "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Clears the notifications of every user, guest included, not only the current one.
     */
    public void deleteNotifications() {
        openDatabase();

        String countQuery = "delete from NotiData";
        database.execSQL(countQuery);
    }


    public String getFrameMaterialId(String frameId) {
        String framesQuery = "select material_id from FrameData  where id = ?";
        // Needs a frame with this id. With no row the cursor is past the end, and the read below
        // throws.
        openDatabase();
        Cursor c = database.rawQuery(framesQuery, new String[]{String.valueOf(frameId)});
        c.moveToFirst();
        if(c!=null)
        {
            c.moveToFirst();
        }

        // The finally block closes the cursor whether the read returns or throws, so the cursor is
        // released before any exception reaches the caller.
        try {
            return c.getString(c.getColumnIndex("material_id"));
        } finally {
            c.close();
        }
    }


    /**
     * Returns every ColorData row as an OrderItem holding only color_id and the color name. The
     * other ColorData columns written by insertColors are not read back.
     */
    public ArrayList<OrderItem> loadColors() {
        openDatabase();
        ArrayList<OrderItem> frames;
        OrderItem currentFrame;
        String selectQuery = "select color_id,color from ColorData; ";
        Cursor c = database.rawQuery(selectQuery, null);
        frames = new ArrayList<>();
        c.moveToFirst();
        frames.clear();
        while (!c.isAfterLast()) {

            currentFrame = new OrderItem();
            String colorId = c.getString(c.getColumnIndex("color_id"));
            String name = c.getString(c.getColumnIndex("color"));
            c.moveToNext();
            currentFrame = new OrderItem(colorId, name);
            frames.add(currentFrame);
        }

        c.close();
        return frames;
    }

}
