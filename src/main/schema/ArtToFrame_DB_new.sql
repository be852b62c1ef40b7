-- The local database that DatabaseHelper opens from assets/databases/ArtToFrame_DB_new.db.
-- Each table holds the columns FramingDatabase reads and writes. Values are text, except the
-- columns sorted on (numbers) and the row ids of the cart and the notifications.
CREATE TABLE FrameData (id TEXT PRIMARY KEY, code TEXT, name TEXT, width TEXT, filename TEXT,
  version TEXT, floater TEXT, swatch_dimension_height TEXT, lip_width TEXT,
  is_image_exist_angle_shot TEXT, height TEXT, rabbit TEXT, profile_id TEXT, priceperfoot TEXT,
  costpriceperfoot TEXT, times_factor TEXT, desc TEXT, material_id TEXT, color1 TEXT, color2 TEXT,
  color3 TEXT, best_seller NUMERIC, isBestSeller TEXT, framePrice NUMERIC, maxSize TEXT);
CREATE TABLE GlassData (id TEXT PRIMARY KEY, rating TEXT, code TEXT, type TEXT, name TEXT,
  glaze_category_id TEXT, in_stock TEXT, php_multimat_app_in_stock TEXT, default_glass TEXT,
  default_cheap_plexi TEXT, default_plexi TEXT, max_size1 NUMERIC, max_size2 NUMERIC,
  priceperfoot TEXT, costpriceperfoot TEXT, text_description TEXT, desc TEXT, image TEXT,
  category TEXT, category_code TEXT, bypass_curve TEXT);
CREATE TABLE MatData (id TEXT PRIMARY KEY, code TEXT, desc TEXT, color TEXT, priceperfoot TEXT,
  costpriceperfoot TEXT, acid_free TEXT, core_color TEXT, size32x40 TEXT, size40x60 TEXT,
  size48x96 TEXT, default_top TEXT, default_bottom TEXT, persqrfoot_increment TEXT,
  mat_color_id TEXT, best_seller TEXT);
CREATE TABLE HardwareData (id TEXT PRIMARY KEY, name TEXT, desc TEXT, in_stock TEXT,
  php_multimat_app_in_stock TEXT, max_size1 TEXT, max_size2 TEXT, cost_price TEXT, price TEXT,
  image TEXT);
CREATE TABLE BackingData (id TEXT PRIMARY KEY, name TEXT, cost_price_sqr_foot TEXT,
  pricepersqrfoot TEXT, description TEXT, image TEXT, custom_framing_in_stock TEXT);
CREATE TABLE PaperData (id TEXT PRIMARY KEY, name TEXT, desc TEXT, supports_mat TEXT,
  supports_frame TEXT, php_multimat_app_in_stock TEXT, costpricesqrfoot TEXT,
  pricepersqrfoot TEXT);
CREATE TABLE GlazeCurveData (id TEXT PRIMARY KEY, price_curve TEXT, base_min_price TEXT,
  base_max_price TEXT, status TEXT);
CREATE TABLE SizeData (sizeratio TEXT, insidewidth TEXT, insideheight TEXT);
CREATE TABLE ColorData (color_id TEXT PRIMARY KEY, color TEXT, color_code TEXT,
  display_in_app TEXT, populer TEXT, amazon_fd_color_map TEXT, pictureframe_color_search TEXT,
  frame_group_id TEXT, frame_group_color_id TEXT, ebay_color_map TEXT);
CREATE TABLE MultiOpeningData (id TEXT PRIMARY KEY, outsidewidth TEXT, outsideheight TEXT,
  openings TEXT, openings_size TEXT, mat_number TEXT,
  o_1 TEXT, o_2 TEXT, o_3 TEXT, o_4 TEXT, o_5 TEXT, o_6 TEXT, o_7 TEXT, o_8 TEXT, o_9 TEXT,
  o_10 TEXT, o_11 TEXT, o_12 TEXT, o_13 TEXT, o_14 TEXT, o_15 TEXT, o_16 TEXT, o_17 TEXT,
  o_18 TEXT, o_19 TEXT, o_20 TEXT, o_21 TEXT, o_22 TEXT, o_23 TEXT, o_24 TEXT, o_25 TEXT,
  o_26 TEXT, o_27 TEXT, o_28 TEXT, o_29 TEXT, o_30 TEXT, o_31 TEXT, o_32 TEXT, o_33 TEXT,
  o_34 TEXT, o_35 TEXT, o_36 TEXT, o_37 TEXT, o_38 TEXT, o_39 TEXT, o_40 TEXT, o_41 TEXT,
  o_42 TEXT, mat_code TEXT, thumb_path TEXT, positions TEXT);
CREATE TABLE NotiData (id INTEGER PRIMARY KEY, title TEXT, push_noti_user_id TEXT, body TEXT,
  mediaUrl TEXT, bannerImageurl TEXT, couponCode TEXT, extraInfo TEXT, cdate TEXT);
CREATE TABLE CartItems (id INTEGER PRIMARY KEY, quantity TEXT, imagePath TEXT,
  canvasSnapshotPath TEXT, price TEXT, totalPrice TEXT, itemTitle TEXT, parameterset TEXT,
  originalItemInfoString TEXT, frameSize TEXT, imageSize TEXT, strDownLoadUrl TEXT,
  topMatName TEXT, bottomMatName TEXT, glassName TEXT, HardwareName TEXT, FrameCode TEXT,
  FrameWidth TEXT, frameName TEXT, openingWidth TEXT, openingHeight TEXT, lineThick TEXT);
CREATE TABLE frame_finished_width (min_width NUMERIC, max_width NUMERIC, finished_size TEXT);
CREATE TABLE framer_masks (mask_id TEXT, mask_name TEXT);
