/*
 * Computes cart amounts as doubles: the line-item subtotal, discount, gift-wrap cost, tax and
 * final total, logging each input and result under one tag. All methods live on the single static
 * Companion instance, so callers go through TotalCalculator.Companion. calculateTax and
 * calculateTotal take amounts such as subtotal and discount as plain arguments.
 */
package com.velnevio.customframing.filter;

import android.util.Log;

import com.velnevio.customframing.model.CartData;

import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class TotalCalculator {

    public static final Companion Companion = new Companion();

    /**
     * The private constructor keeps the shared instance above as the only one.
     */
    public static final class Companion {
        private Companion() {

        }

        public final double calculateDiscount(double subtotal, String disValue, String inPercent) {
            double deiscount = 0.0D;
            // Both strings must be non-empty, otherwise the discount is 0. A disValue that is not
            // a number throws NumberFormatException.
            if ((!StringsKt.equals(disValue, "", true)) && (!StringsKt.equals(inPercent, "", true))) {
                double v = Double.parseDouble(disValue);
                // "%" treats disValue as a percentage of subtotal: subtotal 200 with "10" gives
                // 20. Any other non-empty marker treats it as money, so "10" gives 10.
                if (inPercent != "" && StringsKt.equals(inPercent, "%", true)) {
                    deiscount = subtotal * v / 100.0;
                    Log.d("TotalCalculationLocalDB", "Discount in percentage " + deiscount);
                } else {
                    deiscount = v;
                    Log.d("TotalCalculationLocalDB", "Discount in money " + deiscount);
                }

                return deiscount;
            } else {
                return 0.0D;
            }
        }

        public final double calculateSubtotal(ArrayList<CartData> CartItemsList) {
            double subTotal = 0.0D;
            int i = 0;

            // Sums totalPrice times quantity over all items. For example, "12.50" × "2" plus "5" ×
            // "1" gives 30.0. An empty list gives 0, and non-numeric strings throw.
            for(int size = CartItemsList.size(); i < size; ++i) {
                CartData cartData = CartItemsList.get(i);
                String TotalPrice = cartData.getTotalPrice();
                double price = Double.parseDouble(TotalPrice);
                String Quantity = cartData.getQuantity();
                subTotal = add(subTotal, multiply(price, Integer.parseInt(Quantity)));
            }

            Log.d("TotalCalculationLocalDB", "subtotal: " + subTotal);


            return subTotal;
        }

        public final double calculateGiftWrapCost(ArrayList<CartData> CartItemsList) {
            int i = 0;
            int sum = 0;

            for (int size = CartItemsList.size(); i < size; ++i) {
                CartData cartData = CartItemsList.get(i);
                String quantityText = cartData.getQuantity();
                sum += Integer.parseInt(quantityText);
            }

            Log.d("TotalCalculationLocalDB", "Total Giftwrap quntity " + sum);
            // Charges a fixed 0.99 plus 4.0 per unit across all items. Quantities 2 and 1 give
            // 0.99 + 12.0 = 12.99, and an empty cart still gives 0.99.
            double Giftcost = 0.99D + sum * 4.0D;
            Log.d("TotalCalculationLocalDB", "Total Giftcost " + Giftcost);
            return Giftcost;
        }

        public final double calculateTotal(double subtotal, double discount, double shipping, double taxAmt, double rush, double rushFee) {
            Log.d("TotalCalculationLocalDB", "Total Calculation subtotal " + subtotal);
            Log.d("TotalCalculationLocalDB", "Total Calculation discount " + discount);
            Log.d("TotalCalculationLocalDB", "Total Calculation shipping " + shipping);
            Log.d("TotalCalculationLocalDB", "Total Calculation taxAmt " + taxAmt);
            Log.d("TotalCalculationLocalDB", "Total Calculation rush " + rush);
            Log.d("TotalCalculationLocalDB", "Total Calculation rush " + rushFee);
            // Both rush and rushFee are added. For example, subtotal 100, shipping 10, rush 0, tax
            // 7.2, rushFee 5 and discount 20 give 102.2.
            double total = subtotal + shipping + rush;
            total = add(total, taxAmt);
            total = total + rushFee;
            total = total - discount;
            Log.d("TotalCalculationLocalDB", "Total Calculation all " + total);
            return total;
        }

        public final double calculateTax(double subtotal, double shipping, double rush,
                                         double gift, double discount, double tax_rate) {

            Log.d("TotalCalculationLocalDB", "Tax Calculation subtotal " + subtotal);
            Log.d("TotalCalculationLocalDB", "Tax Calculation shipping " + shipping);
            Log.d("TotalCalculationLocalDB", "Tax Calculation rush " + rush);
            Log.d("TotalCalculationLocalDB", "Tax Calculation gift " + gift);
            Log.d("TotalCalculationLocalDB", "Tax Calculation discount " + discount);
            Log.d("TotalCalculationLocalDB", "Tax Calculation tax_rate " + tax_rate);

            // tax_rate is a plain multiplier, so 8% is passed as 0.08: (100 + 10 + 0 + 0 − 20) ×
            // 0.08 = 7.2. Gift wrap is taxed, and the discount lowers the taxable base.
            double tax = (subtotal +
                    shipping +
                    rush +
                    gift -
                    discount) *
                    tax_rate;

            Log.d("TotalCalculationLocalDB", "Tax Calculation " + tax);

            return tax;


        }

        /**
         * Helpers used by the subtotal and total code; plain double arithmetic with no rounding
         * applied.
         */
        public final double add(double value, double other) {
            return value + other;
        }

        public final double multiply(double value, int factor) {
            return value * factor;
        }
    }
}
