/*
 * Pairs a result message with its quota, the minimum score needed to earn it; the comparator
 * orders answers by ascending quota.
 */
package com.valtenix.awwequiz740;

import java.util.Comparator;

public class ResultAnswer {

	private String text;
	private int quota;
	
	public ResultAnswer(String text, int quota)
	{
		this.text = text;
		this.quota = quota;
	}
	
	public int getQuota() {return this.quota;}
	public String getText() {return this.text;}
	
	
	public static Comparator<ResultAnswer> getComparator()
	{
		return new Comparator<ResultAnswer>() {
		    public int compare(final ResultAnswer result1, final ResultAnswer result2) {
		        final int result1Quota = result1.getQuota();
		        final int result2Quota = result2.getQuota();

		        // Compares explicitly instead of subtracting, so extreme quotas cannot overflow;
		        // quotas 5 and 3 return 1.
		        return result1Quota > result2Quota ? 1 : result1Quota == result2Quota ? 0 : -1; 
		    }
		};
	}
}
