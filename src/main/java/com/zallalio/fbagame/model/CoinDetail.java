/*
 * Answer of the "coin" request, with coin and cash held as text, for example cash "1.20".
 */
package com.zallalio.fbagame.model;

public class CoinDetail extends Result<CoinDetail.Data> {
    public static class Data {
        private String coin;
        private String cash;

        public String getCoin() {
            return coin;
        }

        public String getCash() {
            return cash;
        }
    }
}
