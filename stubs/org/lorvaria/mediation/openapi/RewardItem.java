// Stand-in for the maker's ad mediation SDK (not served): the reward a watched video gives.
package org.lorvaria.mediation.openapi;

public class RewardItem {
}
