/*
 * Holds a PRODUCT-type barcode result with an id and a title; the one-argument constructor uses
 * the id for both fields.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResultType;

public final class ProductResult extends ParsedResultDisplay {
    public final String productId;
    public final String productTitle;
    public ProductResult(String productId) {
        this(productId, productId);
    }

    public ProductResult(String productID, String normalizedProductID) {
        super(ParsedResultType.PRODUCT);
        this.productId = productID;
        this.productTitle = normalizedProductID;
    }

    @Override
    public String getDisplayText() {
        return this.productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductID() {
        return productId;
    }
}
