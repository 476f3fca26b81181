/*
 * Holds a product's guige, name and price as strings and pic as a list; getPic returns that same
 * list, not a copy, and it is null when the input had none.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product's detail: name, price, spec and pictures.
 */
public class ProInfo implements Serializable {

    private String guige;
    private String name;
    private List<String> pic;
    private String price;

    public String getGuige() {
        return guige;
    }

    public String getName() {
        return name;
    }

    public List<String> getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }
}
