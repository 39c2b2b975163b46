// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.data;

/** One line of the order sent with a transaction; price in cents. */
public class Product {
    private final String name;
    private final Integer price;
    private final String description;
    private final String imageUrl;
    private final Integer quantity;

    public Product(String name, Integer price, String description, String imageUrl, Integer quantity) {
        this.name = name;
        this.price = price;
        this.description = description;
        this.imageUrl = imageUrl;
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        return quantity + " x " + name + " @ " + price;
    }
}
