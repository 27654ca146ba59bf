/*
 * Turns page text such as "1,3-5,8-" into a sorted list of distinct 1-based page numbers.
 * Full-width commas and dashes are accepted, and bad parts are logged and skipped. Example with
 * totalPages 6, "3-5,4,9": the range adds 3,4,5, then 4 is added again, and 9 is dropped, giving
 * [3,4,5].
 */
package com.dravoria.client.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class PageRangeParser {
    /**
     * 解析页码字符串
     * @param rangeInput 包含页码规则的字符串
     * @param totalPages 文档的总页数
     * @return 解析并排序后的页码列表 (从 1 开始)
     */
    public static List<Integer> parsePageNumbers(String rangeInput, int totalPages) {
        List<Integer> pages = new ArrayList<>();
        if (rangeInput == null || rangeInput.isEmpty()) {
            return pages;
        }
        // Maps the full-width comma and dash to ASCII so input typed with a Chinese keyboard
        // parses.
        rangeInput = rangeInput.replace('，', ',').replace('－', '-');
        String[] parts = rangeInput.split(",");
        for (String part : parts) {
            part = part.trim();
            if (part.contains("-")) {
                // 保留末尾空串，使 "5-" 表示到最后一页
                String[] range = part.split("-", -1);
                try {
                    // Parts with two or more dashes, such as "1-2-3", split into more than two
                    // pieces and are skipped without a message.
                    if (range.length == 2) {
                        // Only the end is clamped to totalPages; a single number past it is dropped
                        // below. Starts are not checked, so "0" is kept. With totalPages 9, "-3"
                        // gives 1..3.
                        int start = range[0].isEmpty() ? 1 : Integer.parseInt(range[0].trim());
                        int end = range[1].isEmpty() ? totalPages : Math.min(Integer.parseInt(range[1].trim()), totalPages);
                        // A start above the end, e.g. "5-2", adds nothing.
                        for (int i = start; i <= end; i++) {
                            pages.add(i);
                        }
                    }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    System.err.println("Invalid page range format: " + part);
                }
            } else {
                try {
                    int page = Integer.parseInt(part);
                    // Only the upper bound is checked, so 0 and negative numbers are kept.
                    if (page <= totalPages) {
                        pages.add(page);
                    }
                } catch (NumberFormatException e) {
                    System.err.println("Invalid page number format: " + part);
                }
            }
        }
        // The HashSet removes duplicates from overlapping parts; sorting afterwards restores
        // ascending order.
        List<Integer> sortedPages = new ArrayList<>(new HashSet<>(pages));
        pages.clear();
        pages.addAll(sortedPages);
        Collections.sort(pages);
        return pages;
    }
}
