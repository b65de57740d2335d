/*
 * Stand-in for Google Play Billing, which the registries here do not serve: only the members that
 * com.valtavik.payment.GooglePlay calls. The store is not rebuilt and answers unpaid; see BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
	final String productId;

	private BillingFlowParams(String productId) {
		this.productId = productId;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private String productId;

		public Builder setSkuDetails(SkuDetails skuDetails) {
			productId = skuDetails.getSku();
			return this;
		}

		/** The stand-in sells one product a flow: the first in the list. */
		public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
			productId = list.get(0).productDetails.getProductId();
			return this;
		}

		public BillingFlowParams build() {
			return new BillingFlowParams(productId);
		}
	}

	public static final class ProductDetailsParams {
		final ProductDetails productDetails;

		private ProductDetailsParams(ProductDetails productDetails) {
			this.productDetails = productDetails;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public static final class Builder {
			private ProductDetails productDetails;

			public Builder setProductDetails(ProductDetails productDetails) {
				this.productDetails = productDetails;
				return this;
			}

			public ProductDetailsParams build() {
				return new ProductDetailsParams(productDetails);
			}
		}
	}
}
