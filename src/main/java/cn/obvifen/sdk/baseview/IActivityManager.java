/*
 * Declares the calls a host must offer BaseView screens: pushing and popping them on a stack,
 * title bar and step controls, toast messages and a waiting dialog.
 */
package cn.obvifen.sdk.baseview;

public interface IActivityManager {
	public void pushViewToStack(BaseView baseView);
	
	public void popViewFromStack();
	
	public void popViewFromStackWithUpdatedContent();
	
	public void showTitleBar(boolean showBottomLogo);
	
	public void showLogoBar(int visibility);
	
	public void setTitleDesc(final int visibility,final String info);
	
	public void setTitleStep1Content(final String content);
	
	public void setTitleStep2Content(final String content);
	
	public void showTitleSteps(final int visibility,final int currentStep);
	
	public void showToastMsg(String msg);
	
	public void showWaitingDialog();
	
	public void cancelWaitingDialog();
	
}
