// Stand-in for the reward AdColony gives when a rewarded video has been watched.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
}
