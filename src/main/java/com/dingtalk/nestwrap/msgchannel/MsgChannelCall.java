/*
 * Acts as a dynamic-proxy handler that turns an interface method call into a request on the
 * current user's message channel. invoke sets the path to /l/route/ plus the declaring class's
 * simple name and the method name, and encodes the first argument through encodeBody. It then
 * either calls asynchronously and reports to a trailing RequestCallback, or blocks and
 * deserializes the response into the method's return type. The channel and the owner open id are
 * fixed at construction, and async results are dropped once the signed-in open id differs from the
 * owner.
 */
package com.dingtalk.nestwrap.msgchannel;

import com.dingtalk.nest.core.NestEngine;
import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.core.NestManager;
import com.dingtalk.nest.msg_channel.MsgChannelRequestHandler;
import com.dingtalk.nest.msg_channel.MsgChannelResponseResult;
import com.dingtalk.nest.msg_channel.ServiceMsgChannel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import unnamed.AuthServiceWrapper;
import unnamed.ExceptionHelper2;
import unnamed.IntPayloadDecoder;
import unnamed.NestCallback;
import unnamed.Preconditions2;
import unnamed.RequestCallback;
import unnamed.StrategyRegistry;

public class MsgChannelCall implements InvocationHandler {
	/**
	 * Async callbacks compare this value with the current open id before delivering anything.
	 */
	public long ownerOpenId;
	public ServiceMsgChannel channel;

	/**
	 * The channel stays null when there is no engine or no manager for this open id, and invoke
	 * then fails.
	 */
	public MsgChannelCall() {
		ownerOpenId = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
		NestEngine engine = NestEngine.getNestEngine();
		if (engine != null) {
			NestManager nestManager = engine.getManager(ownerOpenId);
			if (nestManager != null) {
				channel = nestManager.getMsgChannel();
			}
		}
	}

	/**
	 * encode a method argument into the {@link MsgChannelRequestHandler}
	 */
	public final void encodeBody(MsgChannelRequestHandler requestHandler, Object arg) throws Exception {
		// An IntPayloadDecoder gets dt "p" and is serialized by the "p" strategy. A String gets dt
		// "j" and its UTF-8 bytes. Any other type leaves dt and arguments unset, and dt later
		// picks the response deserializer.
		if (arg instanceof IntPayloadDecoder) {
			requestHandler.dt = "p";
			try {
				requestHandler.arguments = StrategyRegistry.select("p").serialize(arg, false);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} else if (arg instanceof String) {
			requestHandler.dt = "j";
			requestHandler.arguments = ((String) arg).getBytes("UTF-8");
		}
	}

	@Override
	public Object invoke(
		final Object proxy, final Method method, Object[] args) throws Throwable {
		if (channel != null) {
			Class<?>[] argsTypes = method.getParameterTypes();
			// A method without parameters has nothing to encode, so it is rejected.
			if (argsTypes.length == 0) {
				ExceptionHelper2.throwWithMessage("LocalRequestHandler param ext: ", method.getName());
				return null;
			}
			// A call is async only when the method returns void and its last parameter is a
			// RequestCallback. For example, void get(String, RequestCallback) is async and String
			// get(String) is sync.
			boolean isAsync = (method.getReturnType() == Void.TYPE || method.getReturnType() == Void.class)
					&& RequestCallback.class.isAssignableFrom(argsTypes[argsTypes.length - 1]);

			final MsgChannelRequestHandler requestHandler = new MsgChannelRequestHandler();
			requestHandler.path = "/l/route/" + method.getDeclaringClass().getSimpleName() + "/" + method.getName();
			if (isAsync) {
				// The async form requires exactly two arguments, the payload and the callback.
				if (args == null || args.length != 2) {
					ExceptionHelper2.throwWithMessage("LocalRequestHandler param ext: ", method.getName());
					return null;
				} else {
					Object[] callbackArgs = new Object[args.length - 1];
					for (int argsIndex = 0; argsIndex < callbackArgs.length; argsIndex++) {
						callbackArgs[argsIndex] = args[argsIndex];
					}
					// Only the first non-callback argument is encoded.
					encodeBody(requestHandler, callbackArgs[0]);
				}
			} else {
				// The sync path likewise sends only args[0].
				encodeBody(requestHandler, args[0]);
			}

			if (isAsync) {
				// The callback is read from the last parameter position.
				final RequestCallback cacheCall = (RequestCallback) args[argsTypes.length - 1];
				channel.call(requestHandler, new NestCallback() {
					@Override
					public void onData(byte[] bytes) {
						if (AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId() != ownerOpenId) {
							return;
						}

						try {
							// The callback's getType supplies the target type, and a decode
							// failure is reported as code -1.
							Object resultObj = StrategyRegistry.select(requestHandler.dt)
									.deserialize(bytes, cacheCall.getType());
							cacheCall.onSuccess(resultObj);
						} catch (Exception e) {
							cacheCall.onFailure(-1, "[MsgChannelCall]cast fail, dt is " + requestHandler.dt);
						}
					}

					@Override
					public void onError(NestError error) {
						if (AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId() != ownerOpenId) {
							return;
						}

						// A null error is still reported, as code -1 with the dt in the message.
						if (error != null) {
							cacheCall.onFailure(error.code, error.reason);
						} else {
							cacheCall.onFailure(-1, "[MsgChannelCall]call fail, dt is " + requestHandler.dt);
						}
					}
				});
			} else {
				// Blocks for the response; an error result or a decode failure is thrown.
				MsgChannelResponseResult responseResult = channel.callSync(requestHandler);
				NestError error = responseResult.errorResult;
				if (error != null) {
					throw new IllegalStateException("[MsgChannelCall]call fail, code is " + error.code + ", reason is " + error.reason);
				}
				// The raw return Class is the decode target, so generic type arguments are not
				// available to the strategy.
				Class<?> returnType = method.getReturnType();
				Object resultObj = null;
				try {
					resultObj = StrategyRegistry.select(requestHandler.dt)
							.deserialize(responseResult.data, returnType);
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
				return resultObj;
			}
		} else {
			// Reached only when no channel was found at construction.
			Preconditions2.fail("ServiceMsgChannel should not be empty");
		}
		// The async path returns here with null right after dispatching the call.
		return null;
	}
}
