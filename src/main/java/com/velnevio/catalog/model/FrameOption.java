package com.velnevio.catalog.model;

public class FrameOption {

    String code;
    String label;
    String size;

    /**
     * Only code, label and the opening size ("WxH", the sixth argument) are kept. Value, type,
     * sortOrder and image_width_min are dropped.
     */
    public FrameOption(String value, String type, String image_width_min, String code, String sortOrder, String paddingImageFixed, String label){
        this.code = code;
        this.label = label;
        this.size = paddingImageFixed;
    }

    public String getLabel(){
        return label;
    }
    public String getCode(){
        return code;
    }
    public String getSize(){
        return size;
    }
}
