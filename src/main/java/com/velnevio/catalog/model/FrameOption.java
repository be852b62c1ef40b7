package com.velnevio.catalog.model;

public class FrameOption {

    String code;
    String label;
    String size;

    /**
     * Only code and label are kept; label is the layout's finish size ("WxH"), which getSize
     * also answers. Value, type, sortOrder and the other size arguments are dropped.
     */
    public FrameOption(String value, String type, String image_width_min, String code, String sortOrder, String paddingImageFixed, String label){
        this.code = code;
        this.label = label;
        this.size = label;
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
