// Stands in for the TopOn ad SDK's ad description (com.anythink.core.api.ATAdInfo).
package com.anythink.core.api;

public class ATAdInfo {
}
