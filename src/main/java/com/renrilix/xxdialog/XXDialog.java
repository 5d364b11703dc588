package com.renrilix.xxdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 描述：一个通用dialog
 */
public abstract class XXDialog {
  private Dialog mDialog;
  private DialogViewHolder dilaogVh;
  private View mRootView;
  private Window mDialogWindow;

  /**
   * 暴露 接口 供 初始 对话框 的 view holder 中的 布局 特性 操作
   * @param dilaogVh ：Viewholder
   */
  public abstract void convert(DialogViewHolder dilaogVh);

  /**
   * 使用 布局创建 对话框
   * @param context ：上下文
   * @param resLayoutId ：布局id
   * @param style ：对话框风格
   */
  public XXDialog(Context context, int resLayoutId,int style){
    dilaogVh=DialogViewHolder.get(context, resLayoutId);
    mRootView = dilaogVh.getConvertView();
    mDialog = new Dialog(context, style);
    mDialog.setContentView(mRootView);
    mDialogWindow = mDialog.getWindow();
    // convert runs inside this constructor, before any subclass field initializers or constructor
    // body, so an override must not rely on subclass fields.
    convert(dilaogVh);
  }
  /**
   * 使用 布局创建 对话框
   * @param context ：上下文
   * @param resLayoutId ：布局id
   */
  public XXDialog(Context context, int resLayoutId){
   // Uses the library's default R.style.dialog theme.
   this(context,resLayoutId,R.style.dialog);
  }


  /**
   * 使用 view 创建 对话框
   * @param context ：上下文
   * @param view ：view
   * @param style ：对话框风格
   */
  public XXDialog(Context context, View view,int style){
    dilaogVh=DialogViewHolder.get(context, view);
    mRootView = dilaogVh.getConvertView();
    mDialog = new Dialog(context, style);
    mDialog.setContentView(mRootView);
    mDialogWindow = mDialog.getWindow();
    convert(dilaogVh);
  }
  /**
   * 使用 view 创建 对话框
   * @param context ：上下文
   * @param view ：view
   */
  public XXDialog(Context context, View view){
    this(context,view,R.style.dialog);
  }

  /**
   * 创建 普通 对话框 的 构造器
   * @param context ：上下文
   * @param title ：标题
   * @param content ：内容
   * @return ：AlertDialog.Builder
   */
  public static AlertDialog.Builder creatNormalDialogBuilder(Context context,String title,String
      content){
    return new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(content);
  }

  public void dismiss(){
    // Does nothing unless the dialog is showing, so repeated calls and calls before show have no
    // effect.
    if(mDialog!=null&&mDialog.isShowing()){
      mDialog.dismiss();
    }
  }

  /**
   * 展示dialog
   * @return ：this
   */
  public XXDialog showDialog() {
    // Does nothing if the dialog is already showing; returns this either way for chaining.
    if(null!=mDialog&&!mDialog.isShowing()){
      mDialog.show();
    }
    return this;
  }

  /**
   * 外带 背景（dialog）透明度
   * @param alphaItem ：alpha项
   * @return ：this
   */
  public XXDialog backgroundLight(double alphaItem) {
    // Values outside 0..1 are ignored and leave the dim unchanged. dimAmount is only visible when
    // FLAG_DIM_BEHIND is set, and this method does not set it.
    if (alphaItem < 0||alphaItem>1)   return this;
    WindowManager.LayoutParams lp      = mDialogWindow.getAttributes();
    lp.dimAmount = (float) alphaItem;
    mDialogWindow.setAttributes(lp);
    return this;
  }

  /**
   * 从底部到中间
   * @return ：this
   */
  public  XXDialog  fromBottomToMiddle(){
    mDialogWindow.setWindowAnimations(R.style.window_bottom_in_bottom_out);      //设置动画
    return this;
  }

  /**
   * 长久 固定 贴着底部
   * @return ：this
   */
  public  XXDialog  fromBottom(){
    // The animation comes from fromBottomToMiddle, which adds no FLAG_DIM_BEHIND, unlike the left,
    // right and top variants.
    fromBottomToMiddle();
    mDialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    return this;
  }


  /**
   * 从左边到中间
   * @return ：this
   */
  public  XXDialog  fromLeftToMiddle(){
    mDialogWindow.setWindowAnimations(R.style.window_left_in_left_out);      //设置动画
    mDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    mDialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    return this;
  }


  /**
   * 从 右边到 中间
   * @return ：this
   */
  public XXDialog fromRightToMiddle() {
    mDialogWindow.setWindowAnimations(R.style.window_right_in_right_out);      //设置动画
    mDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    mDialogWindow.setGravity(Gravity.RIGHT);
    return this;
  }

  /**
   * 长久 固定 贴着顶部
   * @return ：this
   */
  public XXDialog fromTop(){
    // fromTopToMiddle adds the dim flag; the gravity set next then pins the dialog to the top
    // edge.
    fromTopToMiddle();
    mDialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    return this;
  }

  /**
   * 从 顶部 到 中间
   * @return ：this
   */
  public XXDialog fromTopToMiddle(){
    mDialogWindow.setWindowAnimations(R.style.window_top_in_top_out);      //设置动画
    mDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    return this;
  }

  /**
   * 展示对话框
   * @param showAndHideStyleId ：对话框动画风格
   * @return ：this
   */
  public XXDialog showDialog(int showAndHideStyleId){
    // Unlike showDialog(), this shows without the null and isShowing checks.
    mDialogWindow.setWindowAnimations(showAndHideStyleId);
    mDialog.show();
    return this;
  }

  /**
   * 以 缩放 动画 展示对话框
   * @param isScaleAnim ：未使用，总是使用缩放动画
   * @return ：this
   */
  public XXDialog showDialog(boolean isScaleAnim) {
    mDialogWindow.setWindowAnimations(R.style.dialog_scale_animstyle);
    mDialog.show();
    return this;
  }

  /**
   * 全屏
   * @return ：this
   */
  public XXDialog  fullScreen() {
    // lp is the window's own attributes object. The callback makes an already showing dialog lay
    // out again with the new size.
    WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    mDialog.onWindowAttributesChanged(lp);
    return this;
  }

  /**
   * 设置 key 监听事件
   * @param onKeyListener ：key 监听
   * @return ：this
   */
  public XXDialog setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
    mDialog.setOnKeyListener(onKeyListener);
    return this;
  }

  /**
   * 左右 铺满
   * @return ：this
   */
  public XXDialog fullWidth() {
    WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    mDialog.onWindowAttributesChanged(lp);
    return this;
  }

  /**
   * 上下 铺满
   * @return ：this
   */
  public XXDialog fullHeight(){
    WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    mDialog.onWindowAttributesChanged(lp);
    return this;
  }
  /**
   * 设置 宽高
   * @return ：this
   */
  public XXDialog setWidthAndHeight(int width,int height) {
    // Width and height are pixels or the LayoutParams MATCH_PARENT and WRAP_CONTENT constants.
    WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
    lp.width               = width;
    lp.height              = height;
    mDialog.onWindowAttributesChanged(lp);
    return this;
  }



  /**
   * 取消
   */
  public void cancelDialog() {
    // This calls dismiss, not cancel, so an OnCancelListener set through setOnCancelListener is
    // not triggered here.
    if(null!=mDialog&&mDialog.isShowing()) {
      dismiss();
    }
  }

  /**
   * 取消的监听
   * @param cancelListener ：取消监听
   * @return ：this
   */
  public XXDialog setOnCancelListener(DialogInterface.OnCancelListener cancelListener){
    mDialog.setOnCancelListener(cancelListener);
    return this;
  }

  /**
   * 是否可以按返回 取消
   * @param cancelAble ：true is can
   * @return ：this
   */
  public XXDialog setCancelAble(boolean cancelAble){
    mDialog.setCancelable(cancelAble);
    return this;
  }

  /**
   * 点击外面是否可以 取消
   * @param canCancelOutside ：点击外面是否可以取消
   * @return ：this
   */
  public XXDialog setCanceledOnTouchOutside(boolean canCancelOutside){
    mDialog.setCanceledOnTouchOutside(canCancelOutside);
    return this;
  }

  public Window getWindow(){
    return mDialogWindow;
  }

  /**
   * 当取消时
   * @param listener ：OnDismissListener
   * @return ：this
   */
  public XXDialog setDialogDismissListener(DialogInterface.OnDismissListener listener){
    // Android also dismisses on cancel, so this listener runs on every close.
    mDialog.setOnDismissListener(listener);
    return this;
  }
}
