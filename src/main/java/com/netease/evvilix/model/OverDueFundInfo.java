package com.netease.evvilix.model;

/**
 * One row of the funds to be received (QueryOverDueFundModel.list): the day, as yyyyMMdd like the
 * query's startDate and endDate, the goods, the overdue amount and its fee, as text: the columns of a
 * financing row.
 */
public class OverDueFundInfo extends FinancingInfo {
}
