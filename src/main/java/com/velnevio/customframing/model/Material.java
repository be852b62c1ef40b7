/*
 * Serializable holder for a name, an int id, a type, a description, an image and a path, filled
 * only through its three constructors.
 */
package com.velnevio.customframing.model;

public class Material implements java.io.Serializable {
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

    String path;

    public String getPath() {
        return path;
    }

    /**
     * Sets only name and id; path, description, image and type stay null.
     */
    public Material(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * An album or a picture: name is the album (bucket) name and path the file's path.
     */
    public Material(String name, String path, String description, String image, boolean b) {
        this.name = name;
        this.path = path;
        this.description = description;
        this.image = image;
    }

    /**
     * Works like the five-argument form but takes appImage before image; the fifth argument
     * becomes image. id stays 0, because no argument supplies it.
     */
    public Material(String name, String path, String description,  String appImage, String image, boolean b) {
        this.name = name;
        this.path = path;
        this.description = description;
        this.image = image;
    }
}
