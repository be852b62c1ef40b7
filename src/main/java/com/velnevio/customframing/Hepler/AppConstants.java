package com.velnevio.customframing.Hepler;

/**
 * State the screens share while the app runs. The widths are inches held as text and read with
 * parseDouble, so they start at the default mat width of 2 inches.
 */
public class AppConstants {

    // widths in inches, read with parseDouble
    public static String matWidth = "2", matWidthValue = "2", topMatWidth = "2", matBorder = "2",
            borderWidth = "2", borderMargin = "2", previewData = "2", previewOption = "2",
            selectedImage = "2", selectedImagePath = "2";

    // cart and item counts shown in the headers
    public static int cartCount, itemCount, cartItemCount;

    public static int selectedIndex, selectedCount, deleteFlag, imageUploadStatus, matPosition,
            matColorPosition, sessionPosition;

    public static boolean isClosing;

    public static Object sessionData, currentSelection, selectedItem, sizeCache;

    public static String cartFlag = "", cartOrigin = "", cartSource = "", color2Code = "", cropStatus = "",
            fbAccessTokenValue = "", frameListType = "", framingTypeFlag = "", imagePath = "", imageUri = "",
            imageUrl = "", pendingAction = "", scaledImagePath = "", selectedColorId = "", selectedValue = "",
            selectionFlag = "", sessionText = "", userLoggedIn = "", frameWidth = "", frameHeight = "";
}
