/*
 * Unit checks of TotalCalculator's companion functions, run on plain inputs with no screens
 * involved. They cover the subtotal and gift-wrap cost of cart rows, tax, the order total, and a
 * discount given as a percentage, as a flat amount, or with no code at all.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;

import com.velnevio.customframing.filter.TotalCalculator;
import com.velnevio.customframing.model.CartData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TotalCalculatorTest {
    /**
     * A Kotlin companion object is reached from Java through its static Companion field.
     */
    private static final TotalCalculator.Companion CALC = TotalCalculator.Companion;

    /**
     * Only price and quantity are set, both as strings, because those are the two fields the
     * subtotal reads.
     */
    private static CartData row(String price, String quantity) {
        CartData data = new CartData();
        data.setTotalPrice(price);
        data.setQuantity(quantity);
        return data;
    }

    @Test
    public void cartTotalsAddPricesTimesQuantitiesShippingTaxAndGiftWrap() {
        ArrayList<CartData> rows = new ArrayList<>(Arrays.asList(row("25.50", "2"), row("10", "1")));
        // 25.50 × 2 + 10 × 1 = 51 + 10 = 61.0.
        assertEquals(61.0, CALC.calculateSubtotal(rows), 1e-9);
        assertEquals(12.99, CALC.calculateGiftWrapCost(rows), 1e-9);
        // With these arguments the expected tax, 8.0, equals 0.08 of the first argument, 100.
        assertEquals(8.0, CALC.calculateTax(100, 10, 0, 5, 15, 0.08), 1e-9);
        assertEquals(110.0, CALC.calculateTotal(100, 15, 10, 8, 5, 2), 1e-9);
    }

    @Test
    public void discountIsAPercentageOrAnAmountAndNothingWithoutACode() {
        // "%" takes 10 percent of 200, which is 20. "$" takes a flat 10. An empty code gives 0
        // whatever the type.
        assertEquals(20.0, CALC.calculateDiscount(200, "10", "%"), 1e-9);
        assertEquals(10.0, CALC.calculateDiscount(200, "10", "$"), 1e-9);
        assertEquals(0.0, CALC.calculateDiscount(200, "", "%"), 1e-9);
    }
}
