package com.velnevio.customframing.model;

/**
 * id is an int, so it reads 0 whenever a constructor leaves it unset, as the five- and
 * six-argument forms do.
 */
public class Material {
    String name;

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    String type;

    public int getId() {
        return id;
    }

    int id;
    public String getName() {
        return name;
    }

    String description;

    public String getDescription() {
        return description;
    }

    String image;

    /**
     * Sets only name and id; type, description and image stay null.
     */
    public Material(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public Material(String type, String name, String description, String image, boolean b) {
        this.type = type;
        this.name = name;
        this.description = description;
        this.image = image;
    }

    public Material(String type, String name, String description,  String appImage, String image, boolean b) {
        this.type = type;
        this.name = name;
        this.description = description;
        this.image = image;
    }
}
