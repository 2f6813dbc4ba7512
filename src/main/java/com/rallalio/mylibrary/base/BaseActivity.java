/*
 * Spares each activity its layout setup. onCreate reads the binding class from the subclass's type
 * argument, calls that class's static inflate(LayoutInflater) through reflection, shows the
 * binding root and only then calls initData. As a result, binding is ready inside initData.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates the view binding named as the type argument, sets it as content, then calls initData.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This works only when the concrete activity extends BaseActivity directly with a binding
        // class as its argument; index 0 is that argument.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            binding = (VB) bindingClass.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, getLayoutInflater());
        } catch (Exception e) {
            // Any reflection failure stops onCreate, and the message names the binding class.
            throw new RuntimeException("Cannot inflate " + bindingClass.getName(), e);
        }
        setContentView(binding.getRoot());
        initData();
    }

    protected abstract void initData();
}
