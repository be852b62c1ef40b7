/*
 * Lets a user preview a chosen photo as a wall print and pick its product type, size, border,
 * frame and stand-off options. The launching screen passes the image URI, a separate crop-source
 * URI and the pixel size through start; onCreate converts that size to the preview size, draws
 * corner markers over the decoded image, and wires three bottom sheets (size, material, options).
 * Sheet buttons fill RecyclerViews from JSON assets, hard-coded lists or the view model's product
 * LiveData. Adapter callbacks write the chosen product, border, frame and stand-off into fields,
 * and later sheet openings read those fields. Cropping goes out to UCrop and returns through
 * onActivityResult, which resizes the preview to the cropped dimensions.
 */
package com.velnevio.canvas_print

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.adapter.ColorAdapter
import com.velnevio.adapter.SizeAdapter
import com.velnevio.adapter.StandoffAdapter
import com.velnevio.adapter.TextAdapter
import com.velnevio.base.BaseActivity
import com.velnevio.customframing.R
import com.velnevio.customframing.databinding.BaseMainBinding
import com.velnevio.model.Border
import com.velnevio.model.ItemSummary
import com.velnevio.model.ProductItem
import com.velnevio.util.AppConfig
import com.velnevio.util.BorderOptions
import com.velnevio.util.StandoffSize
import com.velnevio.viewmodel.ProductViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

/**
 * Acts as the callback for all four adapter types it creates. Adapters built with a tag string
 * ("topoptions", "bottomoptions", "Product", "STANDOFF") report clicks back here. onColorSelected
 * uses that tag to tell the border list from the frame list.
 */
class EditCanvasPrintActivity :
    BaseActivity<BaseMainBinding, ProductViewModel>(),
    TextAdapter.TextCallback<Any>,
    ColorAdapter.ColorCallback<Any>,
    StandoffAdapter.StandoffCallback<Any>,
    SizeAdapter.SizeCallback<Any> {
    override fun getViewModelClass(): Class<ProductViewModel>
        = ProductViewModel::class.java

    override fun getLayoutId(): Int
        = R.layout.activity_edit_canvas_print

    override fun getBindingVariableId(): Int
        = 0

    /**
     * Taken from the launching intent's data and decoded once in composeStandOffPreview for the
     * marker preview.
     */
    private lateinit var selectedImageUri: Uri
    /**
     * Parsed from the "actualUriFile" string extra. This is the source passed to UCrop when the
     * edit button is pressed, so cropping does not start from the marker-decorated preview.
     */
    private lateinit var actualUriFile: Uri
    /**
     * Assigned only inside composeStandOffPreview. If both decode paths fail, it stays
     * uninitialised and any read of it would throw.
     */
    lateinit var parentBitmap: Bitmap

    /**
     * All three sheets are created in onCreate before any listener can run. Every later access
     * uses !!, so these must not be used before onCreate has finished.
     */
    var sizeSheet: BottomSheetBehavior<LinearLayout>? = null
    var optionSheet: BottomSheetBehavior<LinearLayout>? = null
    var materialSheet: BottomSheetBehavior<LinearLayout>? = null

    /**
     * Last item tapped in the border list (tag "topoptions"). It preselects that list when it is
     * rebuilt, and its "Stand off" name decides whether stand-off frames are loaded.
     */
    private var topOption: Border? = null
    /**
     * Last item tapped in the frame list (tag "bottomoptions"). It preselects the frame list and
     * controls whether the border list is shown.
     */
    private var bottomOption: Border? = null
    private var standOffModel: ProductItem? = null

    /**
     * Image size in pixels from the intent, with a default of 100 when an extra is missing.
     */
    private var imgWidth = 0
    private var imgHeight = 0

    /**
     * Fallback width and height when UCrop's result intent lacks its size extras. It is converted
     * by toScreenPixels like any real size.
     */
    private var defaultDimension=10

    /**
     * mNames and mImageUrls are parallel lists: index i of each describes the same product tile in
     * TextAdapter.
     */
    private val mNames = ArrayList<String>()
    private val mImageUrls = ArrayList<String>()
    private val mFrames = ArrayList<Border>()
    private val mWoodFrames = ArrayList<Border>()

    /**
     * Compared case-insensitively against the product names in the option-sheet click handler. It
     * is overwritten by onTextSelected.
     */
    private var productType = "canvas"
    private var standOffName = "canvas"

    companion object {
        /**
         * Packs everything onCreate reads back. The crop-source URI travels as a string extra and
         * is re-parsed with Uri.parse, and the sizes fall back to 100 there if absent.
         */
        fun start(context: Context, uri: Uri, actualUriFile: Uri, width: Int, height: Int) {
            val intent = Intent(context, EditCanvasPrintActivity::class.java)
            intent.putExtra("imgWidth", width)
            intent.putExtra("imgHeight", height)
            intent.data = uri
            intent.putExtra("actualUriFile", actualUriFile.toString())
            context.startActivity(intent)
        }
    }

    private fun cropSelectedImage(uri: Uri) {
        // The destination name is fixed, so each crop overwrites the same cache file and the
        // result URI is the same every time.
        val destinationFileName: String = "SampleCropImage" + ".png"
        val uCrop = UCrop.of(uri, Uri.fromFile(File(cacheDir, destinationFileName)))
        //Configure crop options
        val options = UCrop.Options()
        options.setFreeStyleCropEnabled(true)
        uCrop.withMaxResultSize(4000, 4000)
        uCrop.withOptions(options)
        // 1120 is the request code that onActivityResult matches to recognise this crop's result.
        uCrop.start(this, 1120)
    }

    /**
     * On success, the preview is resized from the cropped pixel size and then shows the cropped
     * file. On UCrop's error result, a toast shows UCrop's message or a generic text. Both
     * branches assume a non-null result intent because of the !!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1120) {
            val width = data!!.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH,defaultDimension)
            val height = data.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT,defaultDimension)
            val resultUri = UCrop.getOutput(data)

            // set width and height and
            applyPreviewSize(toScreenPixels(width), toScreenPixels(height))
            // ImageView ignores setImageURI when the URI equals the one it already holds. Because
            // the crop output always has the same URI, clearing it first forces the new crop to be
            // loaded.
            binding!!.imageView.setImageURI(null)
            binding!!.imageView.setImageURI(resultUri);

        } else if ((resultCode == UCrop.RESULT_ERROR)) {
            val cropError = UCrop.getError(data!!)
            Toast.makeText(this, cropError?.message ?: "Crop failed", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Reads the landscape size table from assets, parses it with Gson and installs a fresh
     * SizeAdapter on the size list. Each call replaces the previous adapter.
     */
    private fun loadHorizontalSizes() {
        val jsonFileString =
            AppConfig.readAsset(applicationContext, "standardSize_Horizontal.json")
        Log.i("data", jsonFileString)

        val gson = Gson()

        // An anonymous TypeToken subclass keeps the List<ItemSummary> element type, which Gson
        // needs because generic types are erased at runtime.
        val listStandardSizeListType = object : TypeToken<List<ItemSummary>>() {}.type

        val mItemsSummary: List<ItemSummary> = gson.fromJson(jsonFileString, listStandardSizeListType)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        binding!!.sizeOptionsView.productDetailsList.layoutManager = linearLayoutManager

        val adapter = SizeAdapter(
            this, mItemsSummary , "",this, "topoptions"
        )

        binding!!.sizeOptionsView.productDetailsList.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Same steps as loadHorizontalSizes but with the portrait table; only the asset name differs.
     */
    private fun loadVerticalSizes() {
        val jsonFileString = AppConfig.readAsset(applicationContext, "standardSize.json")

        Log.i("data", jsonFileString)

        val gson = Gson()

        val listStandardSizeListType = object : TypeToken<List<ItemSummary>>() {}.type

        val mItemsSummary: List<ItemSummary> = gson.fromJson(jsonFileString, listStandardSizeListType)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        binding!!.sizeOptionsView.productDetailsList.layoutManager = linearLayoutManager

        val adapter = SizeAdapter (
            this, mItemsSummary, "",this, "topoptions"
        )

        binding!!.sizeOptionsView.productDetailsList.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Puts all three sheets back to collapsed before one is expanded, so only one sheet is open at
     * a time.
     */
    fun collapseAllSheets() {
        sizeSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
        materialSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
        optionSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Swaps the standard-size list and its info block for the custom-size input layout inside the
     * size sheet.
     */
    fun showCustomSizeInput() {
        binding!!.sizeOptionsView.productDetailsList.visibility = View.GONE
        binding!!.sizeOptionsView.itemInfoLayout.visibility = View.GONE
        binding!!.sizeOptionsView.priceLayout.visibility = View.VISIBLE
    }

    fun showStandardSizes() {
        binding!!.sizeOptionsView.productDetailsList.visibility = View.VISIBLE
        binding!!.sizeOptionsView.itemInfoLayout.visibility = View.VISIBLE
        binding!!.sizeOptionsView.priceLayout.visibility = View.GONE
    }

    /**
     * Sets the same visibilities as showStandardSizes.
     */
    fun showStandardSizesOnly() {
        binding!!.sizeOptionsView.productDetailsList.visibility = View.VISIBLE
        binding!!.sizeOptionsView.itemInfoLayout.visibility = View.VISIBLE
        binding!!.sizeOptionsView.priceLayout.visibility = View.GONE
    }

    /**
     * Uses the ImageView's current laid-out size, not the image's pixel size. Before layout both
     * are 0, and a square view also has equal sides, so both of those cases fall to the portrait
     * table.
     */
    fun chooseSizeList() {
        val imageWidth: Int = binding!!.imageView.width
        val imageHeight: Int = binding!!.imageView.height

        // check for image orientation
        if (imageWidth > imageHeight) {
            // horizontal image
            loadHorizontalSizes()
            Toast.makeText(this, "horizantal image", Toast.LENGTH_LONG).show()
        } else {
            // verticle image
            loadVerticalSizes()
            Toast.makeText(this, "vertical image", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The state is only written when the sheet is not already expanded; expandMaterialSheet and
     * expandSizeSheet follow the same pattern.
     */
    fun expandOptionSheet() {
        if (optionSheet!!.state != BottomSheetBehavior.STATE_EXPANDED) {
            optionSheet!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun expandMaterialSheet() {
        if (materialSheet!!.state != BottomSheetBehavior.STATE_EXPANDED) {
            materialSheet!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun expandSizeSheet() {
        if (sizeSheet!!.state != BottomSheetBehavior.STATE_EXPANDED) {
            sizeSheet!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * The order of steps matters: the binding (set up by the base onCreate) must exist before the
     * sheets are attached. The sheets must exist before any click listener can call
     * collapseAllSheets. The preview is sized before the decorated bitmap is placed into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sizeSheet = BottomSheetBehavior.from(binding!!.sizeOptionsView.rootLayout)
        // Hideable with a peek height of 0, each sheet disappears completely when collapsed or
        // hidden instead of leaving a strip visible.
        sizeSheet!!.setHideable(true)
        sizeSheet!!.setPeekHeight(0, true)

        materialSheet = BottomSheetBehavior.from(binding!!.productOptionsView.rootLayout)
        materialSheet!!.setHideable(true)
        materialSheet!!.setPeekHeight(0, true)

        optionSheet = BottomSheetBehavior.from(binding!!.optionsView.listLayout)
        optionSheet!!.setHideable(true)
        optionSheet!!.setPeekHeight(0, true)

        val intent = intent
        // Throws if the activity was started without intent data, so start is the expected entry
        // point.
        selectedImageUri = intent.data!!

        actualUriFile = Uri.parse(intent.getStringExtra("actualUriFile"))

        imgHeight = intent.getIntExtra("imgHeight", 100)
        imgWidth = intent.getIntExtra("imgWidth", 100)

        val w = toScreenPixels(imgWidth)
        val h = toScreenPixels(imgHeight)

        // apply image size to preview custom frame
        applyPreviewSize(w, h)

        composeStandOffPreview(selectedImageUri)

        // starts an empty background thread
        thread { }

        //================================standoff set default to small===============
        viewModel!!.setQuery(StandoffSize.get_small_standoffs.name)

        sizeSheet!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        })

        materialSheet!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        })

        optionSheet!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        })

        // Opening the size sheet chooses the landscape or portrait table, shows the standard list,
        // and highlights frameNameText as the active tab.
        binding!!.infoLayout.setOnClickListener {
            collapseAllSheets()
            expandSizeSheet()
            chooseSizeList()
            showStandardSizes()
            binding!!.sizeOptionsView.frameNameText.isSelected = true
            setSizeButtonBackgroudandTextColor(binding!!.sizeOptionsView.frameNameText)
        }

        // Rebuilds the product list each time the material sheet is opened, with the current
        // productType preselected.
        binding!!.productLayout.setOnClickListener {
            collapseAllSheets()
            expandMaterialSheet()

            loadProductOptions()
        }

        binding!!.optionLayout.setOnClickListener {

            // productType is compared case-insensitively. It starts as "canvas" and is replaced in
            // onTextSelected. A value matching none of these branches leaves the option
            // sheet unopened.
            if(productType.equals("canvas", ignoreCase = true)){
                collapseAllSheets()
                expandOptionSheet()
                revealOptionViews()
            }else if(productType.equals("acrylic", ignoreCase = true)){
                collapseAllSheets()
                expandOptionSheet()

                initBorderOptions(BorderOptions.INSTANCE.standOffs)
                binding!!.optionsView.frameList.visibility = View.GONE
                binding!!.optionsView.borderList.visibility = View.VISIBLE

            }else if(productType.equals("print on metal", ignoreCase = true)){
                collapseAllSheets()
                expandOptionSheet()

                loadBorderOptions()
                binding!!.optionsView.borderList.visibility = View.VISIBLE
                binding!!.optionsView.frameList.visibility = View.GONE

            }else if(productType.equals("print on wood", ignoreCase = true)){

                collapseAllSheets()
                expandOptionSheet()

                loadWoodOptions()
                binding!!.optionsView.borderList.visibility = View.VISIBLE
                binding!!.optionsView.frameList.visibility = View.GONE
            }

            // After the branch above, a border choice of "Stand off" on any non-canvas product
            // also loads the stand-off frames into frameList.
            if (topOption != null && topOption!!.borderName.equals(
                    "Stand off",
                    ignoreCase = true
                ) && !productType.equals("canvas", ignoreCase = true)
            ) {
                observeStandOffFrames()
            }
        }

        binding!!.productOptionsView.titleText.setOnClickListener { materialSheet!!.state = BottomSheetBehavior.STATE_HIDDEN }
        binding!!.sizeOptionsView.imageSizeText.setOnClickListener { sizeSheet!!.state = BottomSheetBehavior.STATE_HIDDEN }
        // The cast has no effect on the value; optionSheet is already of this type.
        binding!!.optionsView.titleText.setOnClickListener {
            (optionSheet as BottomSheetBehavior<LinearLayout>).state = BottomSheetBehavior.STATE_HIDDEN
        }

        // Crops the separate source URI, not the marker-decorated image currently shown in the
        // preview.
        binding!!.editLayout.setOnClickListener { cropSelectedImage(actualUriFile) }

        binding!!.sizeOptionsView.frameNameText.setOnClickListener { view ->
            setSizeButtonBackgroudandTextColor(view)
            showStandardSizes()
        }

        binding!!.sizeOptionsView.frameSizeText.setOnClickListener { view ->
            setSizeButtonBackgroudandTextColor(view)
            showStandardSizesOnly()
        }

        binding!!.sizeOptionsView.titleText.setOnClickListener { view ->
            setSizeButtonBackgroudandTextColor(view)
            showCustomSizeInput()
        }

        val navView = findViewById<View>(R.id.bottom_navigation) as BottomNavigationView
        // Each item only shows a toast. Returning true for every item lets the bar mark the tapped
        // item as selected.
        navView.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_edit -> {
                        Toast.makeText(
                            this@EditCanvasPrintActivity,
                            "Edit clicked",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                    R.id.action_cart -> {
                        Toast.makeText(
                            this@EditCanvasPrintActivity,
                            "Cart clicked",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                    R.id.action_product -> {
                        Toast.makeText(
                            this@EditCanvasPrintActivity,
                            "Product Clicked",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                    R.id.action_size -> {
                        Toast.makeText(
                            this@EditCanvasPrintActivity,
                            "Size clicked",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                    R.id.action_option -> {
                        Toast.makeText(
                            this@EditCanvasPrintActivity,
                            "Option clicked",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                return true
            }
        })

        // sizeInput is read as the width and nameInput as the height. For example, 10 by 8 inches
        // becomes 720 by 576, which applyPreviewSize uses directly as pixel sizes.
        binding!!.sizeOptionsView.shipDaysText.setOnClickListener {
            // turn inches to points; empty or invalid input is ignored
            val widthInches = binding!!.sizeOptionsView.sizeInput.text.toString().toDoubleOrNull()
                ?: return@setOnClickListener
            val heightInches = binding!!.sizeOptionsView.nameInput.text.toString().toDoubleOrNull()
                ?: return@setOnClickListener
            val x2 = inchesToPoints(widthInches)
            val y2 = inchesToPoints(heightInches)

            applyPreviewSize(x2.toInt(), y2.toInt())

            collapseAllSheets()
        }
    }

    /**
     * Resets all three size tabs to a white background with colorInfo text, then inverts the
     * colours of the one tab that matches the clicked view's id. An id matching no case leaves
     * every tab unhighlighted.
     */
    fun setSizeButtonBackgroudandTextColor(view: View) {
        binding!!.sizeOptionsView.frameNameText
            .setBackgroundColor(resources.getColor(R.color.white))
        binding!!.sizeOptionsView.frameSizeText
            .setBackgroundColor(resources.getColor(R.color.white))
        binding!!.sizeOptionsView.titleText
            .setBackgroundColor(resources.getColor(R.color.white))

        binding!!.sizeOptionsView.frameNameText
            .setTextColor(resources.getColor(R.color.colorInfo))
        binding!!.sizeOptionsView.frameSizeText
            .setTextColor(resources.getColor(R.color.colorInfo))
        binding!!.sizeOptionsView.titleText
            .setTextColor(resources.getColor(R.color.colorInfo))

        when (view.id) {
            // An id of standard_size highlights frameSizeText, ratio_size highlights frameNameText
            // and custom_size highlights titleText.
            R.id.standard_size -> {
                binding!!.sizeOptionsView.frameSizeText
                    .setBackgroundColor(resources.getColor(R.color.colorInfo))
                binding!!.sizeOptionsView.frameSizeText
                    .setTextColor(resources.getColor(R.color.white))
            }

            R.id.ratio_size -> {
                binding!!.sizeOptionsView.frameNameText
                    .setBackgroundColor(resources.getColor(R.color.colorInfo))
                binding!!.sizeOptionsView.frameNameText
                    .setTextColor(resources.getColor(R.color.white))
            }

            R.id.custom_size -> {
                binding!!.sizeOptionsView.titleText
                    .setBackgroundColor(resources.getColor(R.color.colorInfo))
                binding!!.sizeOptionsView.titleText
                    .setTextColor(resources.getColor(R.color.white))
            }

            else -> {}
        }
    }

    /**
     * Builds a new horizontal ColorAdapter on rv_frames each call, preselecting the current frame
     * choice if one exists.
     */
    private fun initFrameOptions(mJson: ArrayList<Border>) {
        Log.d("EditCanvasPrintAct", "initRecyclerView: init option ")
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val rv = findViewById<RecyclerView>(R.id.rv_frames)
        rv.layoutManager = layoutManager
        val checkedValue: String = bottomOption?.borderName ?: ""
        // The "bottomoptions" tag routes clicks from this list to the frame branch of
        // onColorSelected.
        val adapter = ColorAdapter(this, mJson,checkedValue, this, "bottomoptions")
        rv.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Same steps as initFrameOptions but on rv_border, preselecting the current border choice. It
     * is shared by the canvas, acrylic, metal and wood lists.
     */
    private fun initBorderOptions(mJson: ArrayList<Border>){
        Log.d("EditCanvasPrintAct", "initRecyclerView: init option ")
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val rv = findViewById<RecyclerView>(R.id.rv_border)
        rv.layoutManager = layoutManager
        val checkedValue: String = topOption?.borderName ?: ""
        // The "topoptions" tag routes clicks from this list to the border branch of
        // onColorSelected.
        val adapter = ColorAdapter(this, mJson,checkedValue, this, "topoptions")
        rv.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Divides by the ratio of the screen's horizontal dpi to the 160 dpi baseline. For example, at
     * an xdpi of 320 the factor is 2, so 1000 becomes 500; on a 160 dpi screen the value is
     * unchanged.
     */
    fun toScreenPixels(px: Int): Int {
        return Math.round(px / (resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }

    /**
     * Clearing first keeps repeated openings of the sheet from stacking duplicate entries. The
     * "Stand off" entry is the one that makes onColorSelected load stand-off frames.
     */
    private fun loadBorderOptions(){
        mFrames.clear()
        mFrames.add(Border("French Cleat", "https://cdn2.printshop.example/images/french-cleat.png"))
        mFrames.add(Border("Stand off", "https://cdn1.printshop.example/images/wall-mounting.png"))

        Log.d("EditCanvasPrintAct", "initImageBitmaps: preparing bitmaps.")
        initBorderOptions(mFrames)
    }

    /**
     * The wood list holds only the French Cleat entry, so choosing a stand-off is not reachable
     * from it.
     */
    private fun loadWoodOptions(){
        mWoodFrames.clear()
        mWoodFrames.add(Border("French Cleat", "https://cdn2.printshop.example/images/french-cleat.png"))
        initBorderOptions(mWoodFrames)
    }

    /**
     * Refills the two parallel lists in the same order, so each name stays at the index of its
     * image URL, then shows them.
     */
    private fun loadProductOptions() {
        Log.d("EditCanvasPrintAct", "initImageBitmaps: preparing bitmaps.")

        mImageUrls.clear()
        mNames.clear()

        mImageUrls.add("https://cdn3.printshop.example/ngdev/mobile/assets/images/product_image/acrylic.png")
        mNames.add("Canvas")

        mImageUrls.add("https://cdn3.printshop.example/ngdev/mobile/assets/images/product_image/acrylic-floater.png")
        mNames.add("Acrylic")

        mImageUrls.add("https://cdn3.printshop.example/ngdev/mobile/assets/images/product_image/acrylic-floater.png")
        mNames.add("Print on wood")

        mImageUrls.add("https://cdn3.printshop.example/ngdev/mobile/assets/images/product_image/printonmetal.png")
        mNames.add("Print on metal")

        showProductList()
    }

    private fun showProductList() {
        Log.d("EditCanvasPrintAct", "initRecyclerView: init recyclerview")
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val rv = findViewById<RecyclerView>(R.id.recyclerView)

        rv.layoutManager = layoutManager
        // productType is passed in as the current choice, and the "Product" tag identifies this
        // list in callbacks.
        val adapter = TextAdapter(this,mNames, mImageUrls,productType,this, "Product")
        rv.adapter = adapter
    }

    /**
     * Used for canvas only, the one product that shows both the border list and the frame list
     * together.
     */
    private fun revealOptionViews(){
        initBorderOptions(BorderOptions.INSTANCE.backgrounds)
        initFrameOptions(BorderOptions.INSTANCE.frames)

        binding!!.optionsView.borderList.visibility = View.VISIBLE
        binding!!.optionsView.frameList.visibility = View.VISIBLE
    }

    /**
     * Shows frameList at once and builds a new StandoffAdapter on each emission of the products
     * LiveData. The observer is tied to this activity's lifecycle.
     */
    private fun observeStandOffFrames() {
        binding!!.optionsView.frameList.visibility = View.VISIBLE
        viewModel!!.products.observe(this, Observer<List<ProductItem>> { list ->
            Log.d("EditCanvasPrintAct", "initRecyclerView: standoff option ")
            val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding!!.optionsView.frameList.layoutManager = layoutManager
            // standOffName starts as "canvas" and is replaced by the colorName of the item chosen
            // in onStandoffSelected.
            val adapter = StandoffAdapter(this, list, standOffName, this, "STANDOFF")
            binding!!.optionsView.frameList.adapter = adapter
            adapter.notifyDataSetChanged()
        })
    }

    // Canvas, Acrylic, Print on wood, Print on metal
    override fun onTextSelected(name: String?, obj: Any?) {
        // The product name arrives in obj rather than in name; a value that is not a String would
        // throw a ClassCastException.
        productType = obj as String
    }

    /**
     * Decodes the image at its full size and copies it into a new bitmap. It then draws a 100×100
     * marker at each corner and shows the result. A decode IOException shows a toast and leaves
     * the preview unchanged.
     */
    fun composeStandOffPreview(uri: Uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val source =
                ImageDecoder.createSource(applicationContext.contentResolver, uri)
            try {
                // Software allocation produces a bitmap that a software Canvas can draw. It also
                // gives a pixel config that createBitmap below accepts.
                parentBitmap = ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                    decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                }

            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Unable to load image", Toast.LENGTH_LONG).show()
                return
            }

        } else {
            try {
                parentBitmap = MediaStore.Images.Media.getBitmap(
                    applicationContext.contentResolver,
                    uri
                )
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Unable to load image", Toast.LENGTH_LONG).show()
                return
            }
        }

        val markerBitmap = BitmapFactory.decodeResource(resources, R.drawable.standoff_button)
        var markerWidth = 100
        var markerHeight = 100

        // The marker is scaled once to 100×100 and the same bitmap is drawn four times.
        val scaledBitmap = Bitmap.createScaledBitmap(markerBitmap, markerWidth, markerHeight, false)
        // here is the main part : this will combine 2 images into new one.
        val currentBitmapWidth = parentBitmap.width
        val currentBitmapHeight = parentBitmap.height
        val config = parentBitmap.config
        // The copy has the same size and pixel config as the decoded image. If decoding above
        // threw, the method has already returned before reaching this point.
        val combineBitmap = Bitmap.createBitmap(currentBitmapWidth, currentBitmapHeight, config)
        val cs = Canvas(combineBitmap)
        cs.drawBitmap(parentBitmap, 0F, 0F, null)
        val px: Float = 25F
        val py: Float = 25F
        cs.drawBitmap(scaledBitmap, px, py, null)

        // Right-hand markers sit 20 px from the right edge, while left and top markers sit 25 px
        // in. On a 1000 px wide bitmap, the right markers start at x = 880.
        val px1: Float = parentBitmap.width - markerWidth - 20F
        val py1: Float = 25F
        cs.drawBitmap(scaledBitmap, px1, py1, null)

        val px2: Float = 25F
        // The bottom-left marker is placed at height - 100 - 20. On an 800 px tall
        // bitmap it is drawn at y = 680, leaving a 20 px margin at the bottom edge.
        val py2: Float = parentBitmap.height - markerHeight - 20F
        cs.drawBitmap(scaledBitmap, px2, py2, null)

        val px3: Float = parentBitmap.width - markerWidth - 20F
        val py3: Float = parentBitmap.height - markerHeight - 20F
        cs.drawBitmap(scaledBitmap, px3, py3, null);

        binding!!.imageView.setImageBitmap(combineBitmap)
    }

    // handles a click on a border or frame option
    override fun onColorSelected(name: String?, obj: Any?) {
        if (name.equals("topoptions", ignoreCase = true)) {
            topOption = obj as Border
            val imageName: String? = topOption?.borderName
            if (imageName.equals("Stand off", ignoreCase = true)) {
                observeStandOffFrames()
            }
        } else if (name.equals("bottomoptions", ignoreCase = true)) {
            bottomOption = obj as Border
            if (!bottomOption!!.borderName.equals("NO FRAME", ignoreCase = true)) {
                binding!!.optionsView.borderList.visibility = View.GONE
            } else if (bottomOption!!.borderName.equals("NO FRAME", ignoreCase = true)) {
                binding!!.optionsView.borderList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the chosen stand-off. Its colorName becomes the preselection the next time
     * observeStandOffFrames builds the adapter.
     */
    override fun onStandoffSelected(name: String?, obj: Any?) {
        standOffModel = obj as ProductItem
        standOffName = standOffModel!!.colorName
    }

    // apply image size to preview custom frame
    fun applyPreviewSize(w: Int, h: Int) {
        binding!!.frameShadow.invalidate()
        binding!!.imageView.invalidate()

        binding!!.frameShadow.layoutParams.width = w
        binding!!.frameShadow.layoutParams.height = h

        binding!!.imageView.layoutParams.width = w
        binding!!.imageView.layoutParams.height = h

        binding!!.imageView.scaleType = ImageView.ScaleType.FIT_XY
    }

    /**
     * Uses 72 points per inch; for example, 8.5 inches gives 612.0.
     */
    fun inchesToPoints(d: Double): Double {
        return d * 72
    }
}
