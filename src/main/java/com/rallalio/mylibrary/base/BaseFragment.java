/*
 * Builds a fragment's view from the binding class given as the type argument, by calling that
 * class's static three-argument inflate through reflection. It returns the binding root as the
 * fragment view. init runs from onViewCreated, after the view has been returned, so subclasses can
 * use binding there.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates the view binding named as the type argument as the fragment's view; init runs once the
 * view exists.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    /**
     * Reassigned on every onCreateView, so it always refers to the most recent view.
     */
    protected VB binding;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            // attachToParent is false because the fragment manager adds the returned view itself.
            // Passing container still lets the root take its layout params from it.
            binding = (VB) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (Exception e) {
            throw new RuntimeException("Cannot inflate " + bindingClass.getName(), e);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected abstract void init();
}
