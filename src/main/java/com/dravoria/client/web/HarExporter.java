/*
 * Sketches a HAR export path: exportToHar gathers transactions, converts them, and returns null if
 * either step throws.
 */
package com.dravoria.client.web;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HarExporter {

    /**
     * 导出 HAR 数据的主要方法
     */
    public static String exportToHar(Context context) {
        try {
            // 获取 Chucker 事务数据
            List<Object> transactions = getTransactionData(context);

            // 转换为 HAR 格式
            return convertTransactionsToHar(transactions);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 尝试使用简化的方式获取事务数据
     */
    private static List<Object> getTransactionData(Context context) {
        List<Object> transactions = new ArrayList<>();

        try {
            // Exceptions are printed and swallowed, which leaves the empty list as the result.
            transactions = getSimplifiedTransactionData(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return transactions;
    }

    /**
     * 简化的方式获取事务数据（目前返回空列表）
     */
    private static List<Object> getSimplifiedTransactionData(Context context) {
        // Returns a new empty list, so the conversion receives no transactions.
        List<Object> transactions = new ArrayList<>();


        return transactions;
    }

    /**
     * 将事务数据转换为 HAR 格式（目前返回空的 JSON 对象）
     */
    private static String convertTransactionsToHar(List<Object> transactions) {
        // Returns the literal empty JSON object whatever the input, so exportToHar yields "{}"
        // unless an exception occurs.
        return "{}";
    }
}
