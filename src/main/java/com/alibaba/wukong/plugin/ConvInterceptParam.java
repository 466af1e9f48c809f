/*
 * Serializable options for conversation-intercept plugins, holding one flag that suppresses the
 * group-mute toast. Instances come from Builder: chain the setter, then build copies the flag into
 * a new object that exposes only a getter.
 */
package com.alibaba.wukong.plugin;

import java.io.Serializable;

public class ConvInterceptParam implements Serializable {

	private static final long serialVersionUID = 7561542190600316281L;
	
	private boolean shieldFrozenToast;	//屏蔽掉群禁言的toast提示
	
	
	public boolean isShieldFrozenToast() {
		return shieldFrozenToast;
	}

	public static class Builder {

		public boolean shieldFrozenToast;
		
		public Builder(){
		}
		
		/**
		 * 设置是否拦截群禁言的toast提示，默认不拦截
		 * @param shieldFrozenToast	是否拦截群禁言的toast提示
		 */
		public Builder setShieldFrozenToast(boolean shieldFrozenToast){
			this.shieldFrozenToast = shieldFrozenToast;
			
			return this;
		}

		
		public ConvInterceptParam build(){
			
			ConvInterceptParam p = new ConvInterceptParam();
			
			// A boolean is copied here, so setter calls on the builder after build do not change
			// this instance.
			p.shieldFrozenToast = this.shieldFrozenToast;
			
			return p;
		}
	}
}
